/*
 * Tests the attendance-record detail OpenAPI by posting JSON bodies through CosmicHost.post and
 * reading the JSON answer, and tests the static helpers of AttRecordOpenApiErrorCode. Before each
 * test the database is rebuilt from the table scripts and attrecords.sql, so every test starts
 * from the same rows. The tests cover a query by date range, a query by attendance period that
 * keeps only the named return fields, refused requests with their error codes, and finding and
 * stripping an error code in a message.
 */
package kd.wtc.wtdtd.mservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.host.CosmicHost;
import kd.wtc.wtdtd.mservice.openapi.attrecord.AttRecordOpenApiErrorCode;

public class AttRecordOpenApiTest {
    private static final String PATH = "/AttRecord/attRecordDetail";

    @Before
    public void setUp() throws Exception {
        // The expected counts below depend only on attrecords.sql, so the reset has to run before
        // every test.
        TestDatabase.reset("attrecords.sql");
    }

    private static JSONObject post(String body) throws Exception {
        // CosmicHost.post serializes the controller result with dates as yyyy-MM-dd HH:mm:ss,
        // which is why ownDate is compared below as "2024-01-05 00:00:00".
        return JSON.parseObject(CosmicHost.post(PATH, body));
    }

    @Test
    public void answersTheDetailRowsOfTheAttFilesInTheDates() throws Exception {
        // The January range is 31 days long, and the test below shows it is accepted, while a
        // 33-day range is refused.
        JSONObject result = post("{\"attFileIdList\":[1001,1002],\"startOwnDate\":\"2024-01-01\",\"endOwnDate\":\"2024-01-31\"}");
        assertTrue(result.getBoolean("status"));
        JSONArray data = result.getJSONArray("data");
        assertEquals(4, data.size());
        // row.getLong gives a Long, and comparing it with the int literal unboxes it, so a row
        // without attItemId would throw a NullPointerException here rather than be skipped.
        JSONObject late = data.stream().map(JSONObject.class::cast)
            .filter(row -> row.getLong("attItemId") == 502).findFirst().get();
        assertEquals("1", late.getString("valueString"));
        assertEquals("迟到次数", late.getString("attItemName"));
        assertEquals("A002", late.getString("attItemNumber"));
        assertEquals("time", late.getString("attItemUnit"));
        assertEquals("工作日", late.getString("dateTypeName"));
        assertEquals("DA01", late.getString("dateAttrNumber"));
        assertEquals("白班", late.getString("shiftName"));
        assertEquals("P202401", late.getString("attPeriodNumber"));
        assertEquals("AF-1001", late.getString("attFileNumber"));
        assertEquals("EMP-1", late.getString("number"));
        assertEquals(9001L, (long) late.getLong("personId"));
        assertEquals("2024-01-05 00:00:00", late.getString("ownDate"));
        // The rows are turned into sorted "attFileId/date=value" strings so that the check does
        // not depend on the order of the answer; substring(0, 10) drops the time part, so
        // "2024-01-05 00:00:00" becomes "2024-01-05".
        String values = data.stream().map(row -> ((JSONObject) row).getString("attFileId") + "/"
            + ((JSONObject) row).getString("ownDate").substring(0, 10) + "=" + ((JSONObject) row).getString("valueString"))
            .sorted().reduce((a, b) -> a + " " + b).get();
        // File 1001 has two values on 01-05 (items 502 and 501) and one on 01-06. Its fixture row
        // of 2024-02-01 (value 5.00, seen in ScheduledTaskTest) lies after endOwnDate and is not
        // returned.
        assertEquals("1001/2024-01-05=1 1001/2024-01-05=8.00 1001/2024-01-06=7.50 1002/2024-01-05=6.00", values);
    }

    @Test
    public void byAttPeriodTakesItsDatesAndFillsOnlyTheReturnFields() throws Exception {
        // The body has no dates, only perattperiodid 41, so the date range has to come from that
        // period; returnFields is a comma-separated list of field names.
        JSONObject result = post("{\"attFileIdList\":[1001],\"perattperiodid\":41,\"returnFields\":\"ownDate,valueString\"}");
        JSONArray data = result.getJSONArray("data");
        // The three rows are file 1001's January rows (two on 01-05 and one on 01-06); its 02-01
        // row is outside the period, as the startsWith check on each row also shows.
        assertEquals(3, data.size());
        for (Object row : data) {
            // Each row can have exactly two keys only if every other field is null, because
            // fastjson's default serialization leaves null fields out.
            assertEquals(2, ((JSONObject) row).size());
            assertTrue(((JSONObject) row).getString("ownDate").startsWith("2024-01"));
        }
    }

    @Test
    public void refusesWrongRequestsWithTheirErrorCodes() throws Exception {
        // Each body has one flaw: no dates and no period, a start date without an end date, an end
        // date before the start date, and a range of 2024-01-01 to 2024-02-02 (33 days).
        assertError("wtdtd.100001", "{\"attFileIdList\":[1001]}");
        assertError("wtdtd.100002", "{\"attFileIdList\":[1001],\"startOwnDate\":\"2024-01-01\"}");
        assertError("wtdtd.100003", "{\"attFileIdList\":[1001],\"startOwnDate\":\"2024-01-05\",\"endOwnDate\":\"2024-01-04\"}");
        assertError("wtdtd.100004", "{\"attFileIdList\":[1001],\"startOwnDate\":\"2024-01-01\",\"endOwnDate\":\"2024-02-02\"}");
        // 21 file ids are one more than the 20 named in the message.
        JSONObject tooMany = assertError("wtdtd.100005",
            "{\"attFileIdList\":[1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21],\"perattperiodid\":41}");
        assertTrue(tooMany.getString("message").contains("20"));
        // This check runs in CosmicHost.post, from the required ApiParam of the request model,
        // before the controller is called, so the answer carries the annotation's message and the
        // test checks that message rather than an error code.
        JSONObject missing = post("{\"perattperiodid\":41}");
        assertFalse(missing.getBoolean("status"));
        assertEquals("考勤档案对象ID列表是必填项", missing.getString("message"));
    }

    private static JSONObject assertError(String code, String body) throws Exception {
        JSONObject result = post(body);
        assertFalse(result.getBoolean("status"));
        assertEquals(code, result.getString("errorCode"));
        assertNull(result.get("data"));
        return result;
    }

    @Test
    public void errorCodeHelpersFindAndStripTheCode() {
        // getErrorCode takes the code that follows "ErrorCode=" in the message.
        String message = "查询失败ErrorCode=wtdtd.100003";
        assertEquals("wtdtd.100003", AttRecordOpenApiErrorCode.getErrorCode(message));
        // A message without "ErrorCode=" gives an empty code, not null.
        assertEquals("", AttRecordOpenApiErrorCode.getErrorCode("查询失败"));
        assertEquals("查询失败", AttRecordOpenApiErrorCode.getErrorMsg(message, "wtdtd.100003"));
        // With an empty code, getErrorMsg leaves the message as it is.
        assertEquals(message, AttRecordOpenApiErrorCode.getErrorMsg(message, ""));
        // getAppendDesc puts the given prefix in front of the description of the code.
        assertEquals("查询失败：归属结束日期不得早于归属开始日期，请修改。",
            AttRecordOpenApiErrorCode.getAppendDesc(AttRecordOpenApiErrorCode.ERROR_CODE_003, "查询失败："));
    }
}
