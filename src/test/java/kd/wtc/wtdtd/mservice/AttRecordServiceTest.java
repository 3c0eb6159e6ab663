/*
 * Tests the two IAttRecordService methods through CosmicHost.call. That call reads the arguments
 * from a JSON array by the method's parameter types, and it answers with the JSON result or, when
 * the method throws, with the exception's message. attFileDiscard is checked by the rows left in
 * the base, detail and history tables. listDetailAttItems is checked by its nested map and by each
 * of its argument errors.
 */
package kd.wtc.wtdtd.mservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bos.exception.KDException;
import kd.bos.host.CosmicHost;
import kd.wtc.wtdtd.mservice.attrecord.AttRecordServiceImpl;

public class AttRecordServiceTest {
    @Before
    public void setUp() throws Exception {
        TestDatabase.reset("attrecords.sql");
    }

    private static String call(String method, String args) throws Exception {
        return CosmicHost.call("IAttRecordService", method, args);
    }

    @Test
    public void attFileDiscardDeletesTheRecordsFromTheDateOn() throws Exception {
        // These history rows for file 1001 are on 01-05 (11, with detail 111) and 01-06 (12, with
        // detail 112); each detail points to its base row through fmid.
        CosmicHost.sql("insert into t_wtdtd_attrecordbasehis (fid, fowndate, fattfileid) values (11, '2024-01-05', 1001), (12, '2024-01-06', 1001);"
            + "insert into t_wtdtd_attrecorddehis (fid, fmid, fowndate) values (111, 11, '2024-01-05'), (112, 12, '2024-01-06');");
        call("attFileDiscard", "[[1001],\"2024-01-06\"]");
        // Of the fixture rows, the ones of file 1001 dated on or after 2024-01-06 go, including
        // the 02-01 detail 105. Rows dated 01-05 stay, and so does all of file 1002.
        assertEquals("1\n3\n", TestDatabase.rows("select fid from t_wtdtd_attrecordbase order by fid"));
        assertEquals("101\n102\n104\n", TestDatabase.rows("select fid from t_wtdtd_attrecorddetail order by fid"));
        // The history tables are cut at the same date: 12 and 112 go, and 11 and 111 of 01-05
        // stay.
        assertEquals("11\n", TestDatabase.rows("select fid from t_wtdtd_attrecordbasehis"));
        assertEquals("111\n", TestDatabase.rows("select fid from t_wtdtd_attrecorddehis"));
    }

    @Test
    public void listDetailAttItemsGivesTheAskedItemsOnTheAskedDates() throws Exception {
        // Only 1001 on 01-05 has item 502. The other file-date pairs are left out of the answer
        // entirely rather than given as empty maps, and the ids are written as string keys because
        // CosmicHost.call uses WriteNonStringKeyAsString.
        assertEquals("{\"1001\":{\"2024-01-05\":{\"502\":\"1\"}}}",
            call("listDetailAttItems", "[{\"1001\":[\"2024-01-05\",\"2024-02-01\"],\"1002\":[\"2024-01-06\"]},[502]]"));
    }

    @Test
    public void listDetailAttItemsChecksItsArguments() throws Exception {
        // An empty item list gives an empty map, not an error.
        assertEquals("{}", call("listDetailAttItems", "[{\"1001\":[\"2024-01-05\"]},[]]"));
        // Because CosmicHost.call returns the message of the exception, each refused argument
        // shows here as its message string.
        assertEquals("考勤档案信息不能为空。", call("listDetailAttItems", "[{},[501]]"));
        assertEquals("考勤档案信息中日期列表不能为空。", call("listDetailAttItems", "[{\"1001\":[]},[501]]"));
        assertEquals("考勤档案信息中日期列表格式必须是yyyy-MM-dd。", call("listDetailAttItems", "[{\"1001\":[\"2024/01/05\"]},[501]]"));
        // A null key cannot be written in a JSON object, so this case calls the implementation
        // directly and catches the KDException.
        Map<Long, List<String>> nullFile = new HashMap<>();
        nullFile.put(null, Collections.singletonList("2024-01-05"));
        KDException e = assertThrows(KDException.class,
            () -> new AttRecordServiceImpl().listDetailAttItems(nullFile, Collections.singletonList(501L)));
        assertEquals("考勤档案信息中考勤档案bid不能为空。", e.getMessage());
    }
}
