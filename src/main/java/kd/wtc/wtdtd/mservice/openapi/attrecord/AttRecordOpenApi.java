/*
 * Serves a POST open API that returns attendance record rows for a bounded list of attendance file
 * IDs, limited either by a personal attendance period ID or by an owning-date range. checkParam
 * validates the request first. On success, genBaseFilter builds the base-table filters and
 * queryMainData reads the base records. queryMainData then fetches their detail entries by the
 * collected base IDs and joins the two on attmain. transferData turns each joined row into a
 * response model holding only the requested fields. The owndate filters from genDetailFilter are
 * built twice, once for the base query and once for the detail query, so both tables are cut to
 * the same owning dates.
 */
package kd.wtc.wtdtd.mservice.openapi.attrecord;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.validation.Valid;

import kd.bos.algo.DataSet;
import kd.bos.algo.Field;
import kd.bos.algo.JoinDataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiErrorCode;
import kd.bos.openapi.common.custom.annotation.ApiErrorCodes;
import kd.bos.openapi.common.custom.annotation.ApiMapping;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.helper.WTCAppContextHelper;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.collect.Lists;

/**
 * Publishes the endpoint under /AttRecord and declares its error codes, including the wtdtd
 * validation codes for the period/date rules and the ID-count limit that checkParam enforces.
 */
@ApiController(value = "AttRecord OpenApi", desc = "AttRecord OpenApi")
@ApiMapping("/AttRecord")
@ApiErrorCodes(
    {@ApiErrorCode(code = "0-999", desc = "api system error"),
        @ApiErrorCode(code = "10000-99999", desc = "BOS平台异常"),
        @ApiErrorCode(code = "wtdtd.100001", desc = "请填写“考勤期间ID”，或填写“归属开始日期+归属结束日期”，考勤期间和归属日期二者必填其一。"),
        @ApiErrorCode(code = "wtdtd.100002", desc = "“归属开始日期与归属结束日期”未填写完整，按归属日期查询时“归属开始日期”和“归属结束日期”均必填。"),
        @ApiErrorCode(code = "wtdtd.100003", desc = "归属结束日期不得早于归属开始日期，请修改。"),
        @ApiErrorCode(code = "wtdtd.100004", desc = "按归属日期查询时，时间跨度最大为31天。"),
        @ApiErrorCode(code = "wtdtd.100005", desc = "考勤档案ID数量超过上限，每次查询时最多允许输入xx个考勤档案ID。"),
    })
public class AttRecordOpenApi implements Serializable {
    private static final Log LOGGER = LogFactory.getLog(AttRecordOpenApi.class);

    // Maximum number of attendance file IDs per call, read from the project parameters when the
    // instance is created and defaulting to 20; checkParam rejects longer lists with error 005 and
    // passes this value to MessageFormat for the message.
    private final int BATCH_SIZE =  WTCAppContextHelper.getProjectParams().getInteger("kd.wtc.wtdtd.openapi.AttRecordOpenApi.attFileBatchSize", 20);
    // attmain links a detail entry to its base record and is the join key; the attitemid paths
    // pull the item's name, number and unit from the referenced item.
    private static final String SELECTS_DETAIL = "id,valuestring,attmain attmain," +
        "attitemid attitemid,attitemid.name attitemname,attitemid.number attitemnumber," +
        "attitemid.unit unit," +
        "attitemvid attitemvid";
    // The base record id is aliased attmain so it matches the detail table's attmain in the join;
    // every alias here becomes a column name of the joined row that transferData reads, and
    // attfileid is selected twice, as attfileid and as attfile.
    private static final String SELECTS_BASE = "id attmain,personid personid," +
        "owndate owndate,datetype datetype," +
        "datetype.number datetypenumber,datetype.name datetypename," +
        "dateattr dateattr,dateattr.number dateattrnumber,dateattr.name dateattrname," +
        "shiftid shiftid,shiftvid shiftvid,shiftvid.number shiftnumber,shiftvid.name shiftname," +
        "orgid orgid,departmentvid departmentvid,companyvid companyvid,positionvid positionvid," +
        "jobvid jobvid,mode mode,attperattperiodpk attperattperiodpk," +
        "perattperiodid attperiod,perperiodbegindate perperiodbegindate,perperiodenddate perperiodenddate,perattperiodid.number attperiodnumber,perattperiodid.name attperiodname,calculatedate calculatedate,createtime createtime,reckoner reckoner,versionid versionid," +
        "attfilevid attfilevid,attfileid attfileid,attfileid attfile,attfilevid.empgroup empgroup," +
        "attfilevid.personnum personnum,attfilevid.number attfilenumber," +
        "affiliateadminorgvid affiliateadminorgvid,attfilevid.dependencytype dependencytype," +
        "managescopevid managescopevid," +
        "attfilevid.agreedlocation agreedworkplace," +
        "attfilevid.workplace workplace,attfilevid.dependency dependency";

    @ApiPostMapping(value = "/attRecordDetail", desc = "attRecordDetail")
    public CustomApiResult<List<AttRecordRespModel>> attRecordDetail(
        @ApiParam(value = "请求参数") @Valid AttRecordReqModel request) {
        LOGGER.info("attFileIds size={},perattperiodid={},startOwnDate={},endOwnDate={}",
            request.getAttFileIdList().size(), request.getPerattperiodid(), request.getStartOwnDate(),
            request.getEndOwnDate());

        CustomApiResult<List<AttRecordRespModel>> customApiResult = new CustomApiResult<>();
        // On a failed check, checkParam has already set status, message and error code, except for
        // an empty ID list, where the result is returned with none of them set.
        if (!this.checkParam(request, customApiResult)) {
            LOGGER.info("checkParam bad");
            return customApiResult;
        }

        try {
            // Control runs in this order: base filters (IDs, period, owndate bounds), then base
            // query joined with detail entries, then mapping each joined row to a model.
            List<QFilter> filterList = genBaseFilter(request);
            DataSet dataSet = queryMainData(filterList, request);
            List<AttRecordRespModel> res = transferData(dataSet, request);
            // The joined data set is closed only after transferData has consumed every row.
            dataSet.close();
            customApiResult.setData(res);
            customApiResult.setStatus(true);
        } catch (Exception ex) {
            LOGGER.warn("attRecordDetail error", ex);
            customApiResult.setStatus(false);
            customApiResult.setMessage("query error");
        }
        LOGGER.info(" result AttRecordRespModel size={}",
            customApiResult.getData() == null ? 0 : customApiResult.getData().size());
        return customApiResult;
    }

    // Checks run in a fixed order and the first failing one sets its error on the result and
    // returns false; true means every check passed.
    private boolean checkParam(AttRecordReqModel request,
                               CustomApiResult<List<AttRecordRespModel>> customApiResult) {
        List<Long> attFileIdList = request.getAttFileIdList();
        Long perattperiodid = request.getPerattperiodid();
        Date startOwnDate = request.getStartOwnDate();
        Date endOwnDate = request.getEndOwnDate();

        // An empty list fails without touching status, message or error code.
        if (attFileIdList.isEmpty()) {
            return false;
        }

        // With the default limit of 20, a list of 21 IDs is rejected here before any query runs.
        if (attFileIdList.size() > BATCH_SIZE) {
            customApiResult.setMessage(MessageFormat.format(AttRecordOpenApiErrorCode.ERROR_CODE_005.getDesc(), BATCH_SIZE));
            customApiResult.setErrorCode(AttRecordOpenApiErrorCode.ERROR_CODE_005.getCode());
            customApiResult.setStatus(false);
            return false;
        }

        // At least one selector is required: a period ID, or a date.
        if (perattperiodid == null && startOwnDate == null && endOwnDate == null) {
            customApiResult.setMessage(AttRecordOpenApiErrorCode.ERROR_CODE_001.getDesc());
            customApiResult.setErrorCode(AttRecordOpenApiErrorCode.ERROR_CODE_001.getCode());
            customApiResult.setStatus(false);
            return false;
        }

        // A half-filled date pair is rejected whether or not a period ID is given.
        if (((startOwnDate == null && endOwnDate != null) || (endOwnDate == null && startOwnDate != null))) {
            customApiResult.setMessage(AttRecordOpenApiErrorCode.ERROR_CODE_002.getDesc());
            customApiResult.setErrorCode(AttRecordOpenApiErrorCode.ERROR_CODE_002.getCode());
            customApiResult.setStatus(false);
            return false;
        }

        // Past the pair check, a non-null start means a non-null end, so compareTo never receives
        // null; equal dates pass.
        if (startOwnDate != null) {
            if (startOwnDate.compareTo(endOwnDate) > 0) {
                customApiResult.setMessage(AttRecordOpenApiErrorCode.ERROR_CODE_003.getDesc());
                customApiResult.setErrorCode(AttRecordOpenApiErrorCode.ERROR_CODE_003.getCode());
                customApiResult.setStatus(false);
                return false;
            }

            // The span is measured by WTCDateUtils.daysBetween: a result of 31 passes, 32 is
            // rejected. A period ID and a date pair may both be given, and then both are applied
            // as filters later.
            if (WTCDateUtils.daysBetween(startOwnDate, endOwnDate) > 31) {
                customApiResult.setMessage(AttRecordOpenApiErrorCode.ERROR_CODE_004.getDesc());
                customApiResult.setErrorCode(AttRecordOpenApiErrorCode.ERROR_CODE_004.getCode());
                customApiResult.setStatus(false);
                return false;
            }
        }

        return true;
    }

    private DataSet queryExtData(DataSet dataSet) {
        return dataSet;
    }

    // Produces one model per joined row, so a base record with several detail entries yields
    // several models that repeat the base fields.
    private List<AttRecordRespModel> transferData(DataSet dataSet,
                                                  @ApiParam(value = "请求参数") AttRecordReqModel request) {
        List<AttRecordRespModel> respModelList = Lists.newArrayListWithExpectedSize(10);
        String returnFields = request.getReturnFields();
        boolean returnAllFields = returnFields == null;
        // A null returnFields means every field; otherwise the comma-separated names are matched
        // exactly, case and spaces included, so "personId, ownDate" selects personId but not
        // ownDate, whose entry is " ownDate". Unknown names are ignored, and an empty string
        // matches nothing, giving models with no field set.
        Set<String> returnFieldSet = returnAllFields ? Collections.emptySet() : Arrays.stream(returnFields.split(",")).collect(Collectors.toSet());
        while (dataSet.hasNext()) {
            AttRecordRespModel model = new AttRecordRespModel();
            Row row = dataSet.next();
            // Each check tests the response field name, while the row is read by the query alias,
            // e.g. number reads personnum and personAttPeriod reads attperattperiodpk; unselected
            // fields stay unset on the model.
            if (returnAllFields || returnFieldSet.contains("personId")) {
                model.setPersonId(row.getLong("personid"));
            }
            if (returnAllFields || returnFieldSet.contains("attFileId")) {
                model.setAttFileId(row.getLong("attfileid"));
            }
            if (returnAllFields || returnFieldSet.contains("number")) {
                model.setNumber(row.getString("personnum"));
            }
            if (returnAllFields || returnFieldSet.contains("attFileNumber")) {
                model.setAttFileNumber(row.getString("attfilenumber"));
            }
            if (returnAllFields || returnFieldSet.contains("attFileVid")) {
                model.setAttFileVid(row.getLong("attfilevid"));
            }
            if (returnAllFields || returnFieldSet.contains("versionId")) {
                model.setVersionId(row.getString("versionid"));
            }
            if (returnAllFields || returnFieldSet.contains("attPeriod")) {
                model.setAttPeriod(row.getLong("attperiod"));
            }
            if (returnAllFields || returnFieldSet.contains("attPeriodNumber")) {
                model.setAttPeriodNumber(row.getString("attperiodnumber"));
            }
            if (returnAllFields || returnFieldSet.contains("personAttPeriod")) {
                model.setPersonAttPeriod(row.getLong("attperattperiodpk"));
            }
            if (returnAllFields || returnFieldSet.contains("perPeriodBeginDate")) {
                model.setPerPeriodBeginDate(row.getDate("perPeriodBeginDate"));
            }
            if (returnAllFields || returnFieldSet.contains("perPeriodEndDate")) {
                model.setPerPeriodEndDate(row.getDate("perPeriodEndDate"));
            }
            if (returnAllFields || returnFieldSet.contains("ownDate")) {
                model.setOwnDate(row.getDate("owndate"));
            }
            if (returnAllFields || returnFieldSet.contains("dateTypeId")) {
                model.setDateTypeId(row.getLong("datetype"));
            }
            if (returnAllFields || returnFieldSet.contains("dateTypeNumber")) {
                model.setDateTypeNumber(row.getString("datetypenumber"));
            }
            if (returnAllFields || returnFieldSet.contains("dateTypeName")) {
                model.setDateTypeName(row.getString("datetypename"));
            }
            if (returnAllFields || returnFieldSet.contains("dateAttrId")) {
                model.setDateAttrId(row.getLong("dateattr"));
            }
            if (returnAllFields || returnFieldSet.contains("dateAttrNumber")) {
                model.setDateAttrNumber(row.getString("dateattrnumber"));
            }
            if (returnAllFields || returnFieldSet.contains("dateAttrName")) {
                model.setDateAttrName(row.getString("dateattrname"));
            }
            if (returnAllFields || returnFieldSet.contains("mode")) {
                model.setMode(row.getString("mode"));
            }
            if (returnAllFields || returnFieldSet.contains("orgId")) {
                model.setOrgId(row.getLong("orgid"));
            }
            if (returnAllFields || returnFieldSet.contains("manageScopeVid")) {
                model.setManageScopeVid(row.getLong("managescopevid"));
            }
            if (returnAllFields || returnFieldSet.contains("companyVid")) {
                model.setCompanyVid(row.getLong("companyvid"));
            }
            if (returnAllFields || returnFieldSet.contains("departmentVid")) {
                model.setDepartmentVid(row.getLong("departmentvid"));
            }
            if (returnAllFields || returnFieldSet.contains("affiliateAdminOrgVid")) {
                model.setAffiliateAdminOrgVid(row.getLong("affiliateadminorgvid"));
            }
            if (returnAllFields || returnFieldSet.contains("positionVid")) {
                model.setPositionVid(row.getLong("positionvid"));
            }
            if (returnAllFields || returnFieldSet.contains("jobVid")) {
                model.setJobVid(row.getLong("jobvid"));
            }
            if (returnAllFields || returnFieldSet.contains("shiftId")) {
                model.setShiftId(row.getLong("shiftid"));
            }
            if (returnAllFields || returnFieldSet.contains("shiftVid")) {
                model.setShiftVid(row.getLong("shiftvid"));
            }
            if (returnAllFields || returnFieldSet.contains("shiftNumber")) {
                model.setShiftNumber(row.getString("shiftnumber"));
            }
            if (returnAllFields || returnFieldSet.contains("shiftName")) {
                model.setShiftName(row.getString("shiftname"));
            }
            if (returnAllFields || returnFieldSet.contains("attItemId")) {
                model.setAttItemId(row.getLong("attitemid"));
            }
            if (returnAllFields || returnFieldSet.contains("attItemVid")) {
                model.setAttItemVid(row.getLong("attitemvid"));
            }
            if (returnAllFields || returnFieldSet.contains("attItemNumber")) {
                model.setAttItemNumber(row.getString("attitemnumber"));
            }
            if (returnAllFields || returnFieldSet.contains("attItemName")) {
                model.setAttItemName(row.getString("attitemname"));
            }
            if (returnAllFields || returnFieldSet.contains("valueString")) {
                model.setValueString(row.getString("valuestring"));
            }
            if (returnAllFields || returnFieldSet.contains("attItemUnit")) {
                // attItemUnit comes from the detail column unit, the alias of attitemid.unit.
                model.setAttItemUnit(row.getString("unit"));
            }
            if (returnAllFields || returnFieldSet.contains("reckoner")) {
                model.setReckoner(row.getLong("reckoner"));
            }
            if (returnAllFields || returnFieldSet.contains("calculateDate")) {
                model.setCalculateDate(row.getDate("calculatedate"));
            }

            respModelList.add(model);
        }
        return respModelList;
    }

    // Queries base records with the given filters, gathers their ids, queries detail entries
    // restricted to those ids and the request's owndate bounds, and returns the unread join of
    // both; the caller must close it.
    private DataSet queryMainData(List<QFilter> filterList, AttRecordReqModel request) {
        HRBaseServiceHelper mainServiceHelper = new HRBaseServiceHelper("wtdtd_attrecordbase");
        DataSet dataSetBase = mainServiceHelper.queryDataSet(getClass().getName() + ".queryDataSet_main",
            SELECTS_BASE, filterList.toArray(new QFilter[0]));
        List<Long> ids = Lists.newArrayListWithExpectedSize(30);
        // Iterating a data set consumes it, so the ids are collected from a copy and dataSetBase
        // stays unread for the join; the copy is closed as soon as it is drained.
        DataSet copy = dataSetBase.copy();
        while (copy.hasNext()) {
            Row row = copy.next();
            ids.add(row.getLong("attmain"));
        }
        copy.close();
        // 查询分录数据
        List<QFilter> detailFilters = genDetailFilter(request);
        // Rebuilding the detail filters from the request applies the same owndate bounds as the
        // base query; the attmain filter keeps only entries of the base records just found, and it
        // receives an empty list when no base record matched.
        detailFilters.add(new QFilter("attmain", QCP.in, ids));
        HRBaseServiceHelper detailServiceHelper = new HRBaseServiceHelper("wtdtd_attrecorddetail");
        DataSet dataSetDetail = detailServiceHelper.queryDataSet(getClass().getName() + ".queryDataSet_detail",
            SELECTS_DETAIL, detailFilters.toArray(new QFilter[0]));
        JoinDataSet join = dataSetBase.join(dataSetDetail);
        join.on("attmain", "attmain");
        // Column names are taken from both row metas so the join can output every base column plus
        // the detail columns.
        List<String> leftList = Arrays.stream(dataSetBase.getRowMeta().getFields()).map(Field::getName).collect(Collectors.toList());
        List<String> rightList = Arrays.stream(dataSetDetail.getRowMeta().getFields()).map(Field::getName).collect(Collectors.toList());
        // Dropping names already on the left removes attmain, and any other shared name, so each
        // column name appears once in the joined rows.
        rightList.removeAll(leftList);
        join.select(leftList.toArray(new String[0]), rightList.toArray(new String[0]));
        return join.finish();
    }

    // Reached only when the date pair is absent, which after checkParam means the period ID is
    // set. Bounds owndate by the period entry's begin and end dates; when no entry is found,
    // nothing is added and only the file ID and period filters remain.
    private void transferAttPeriodToDateRange(AttRecordReqModel request, List<QFilter> detailFilters) {
        Long attPeriodId = request.getPerattperiodid();
        // 已经处理过不用判空
        DynamicObject attPeriod = getAttPeriod(attPeriodId);
        if (attPeriod != null) {
            detailFilters.add(new QFilter("owndate", QCP.large_equals, attPeriod.getDate("begindate")));
            detailFilters.add(new QFilter("owndate", QCP.less_equals, attPeriod.getDate("endDate")));
        }
    }

    // Reads begindate and enddate of the wtp_attperiodentry row with the given id; the caller
    // checks the result for null before using it.
    private DynamicObject getAttPeriod(Long attPeriodId) {
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtp_attperiodentry");
        return serviceHelper.queryOriginalOne("begindate,enddate", new QFilter("id", QCP.equals, attPeriodId));
    }

    // For a request with period 100 and no dates whose entry exists, this yields four filters:
    // attfileid in the list, perattperiodid in 100, and owndate at or after the period's begin
    // date and at or before its end date.
    private List<QFilter> genBaseFilter(AttRecordReqModel request) {
        List<Long> attFileIdList = request.getAttFileIdList();
        Long perattperiodid = request.getPerattperiodid();
        List<QFilter> qFilters = Lists.newArrayListWithExpectedSize(2);
        qFilters.add(new QFilter("attfileid", QCP.in, attFileIdList));
        if (perattperiodid != null) {
            qFilters.add(new QFilter("perattperiodid", QCP.in, perattperiodid));
        }
        List<QFilter> detailFilters = genDetailFilter(request);
        // genDetailFilter returns an empty list only when the period lookup finds no entry.
        if (!detailFilters.isEmpty()) {
            qFilters.addAll(detailFilters);
        }
        return qFilters;
    }

    // The explicit date pair takes precedence; the period's own dates are looked up only when the
    // pair is missing. When both are given, owndate is bounded by the request dates while
    // perattperiodid still filters the base records.
    private List<QFilter> genDetailFilter(AttRecordReqModel request) {
        Date startOwnDate = request.getStartOwnDate();
        Date endOwnDate = request.getEndOwnDate();
        List<QFilter> qFilters = Lists.newArrayListWithExpectedSize(2);
        if (startOwnDate != null && endOwnDate != null) {
            qFilters.add(new QFilter("owndate", QCP.large_equals, startOwnDate));
            qFilters.add(new QFilter("owndate", QCP.less_equals, endOwnDate));
        } else {
            transferAttPeriodToDateRange(request, qFilters);
        }
        return qFilters;
    }
}
