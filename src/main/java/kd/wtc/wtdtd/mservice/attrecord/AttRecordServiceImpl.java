/*
 * Deletes attendance records for given attendance files from a date onward, and reads detail
 * attendance item values per file and date. attFileDiscard runs deleteAttRecord on the current
 * table pair and then on the history pair; each run deletes base rows by file id and owndate, then
 * detail rows whose attmain points at those base ids. listDetailAttItems validates its input with
 * checkParam, which parses the date strings into a shared set. queryAttFileAttRecord then fills a
 * record-id to file-bid map and returns a detail DataSet, which listDetailAttItems filters back to
 * each file's requested dates and closes.
 */
package kd.wtc.wtdtd.mservice.attrecord;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtbs.common.util.third.collect.Sets;

/**
 * 考勤记录业务实现
 *
 */
public class AttRecordServiceImpl implements IAttRecordService {

    /**
     * Used by listDetailAttItems to log its input and its result map.
     */
    private static final Log log = LogFactory.getLog(AttRecordServiceImpl.class);

    /**
     * Resource group passed to ResManager for the localized messages thrown by checkParam.
     */
    private static final String WTC_WTDTD_MSERVICE = "wtc-wtdtd-mservice";

    @Override
    public void attFileDiscard(List<Long> attFileIdList, Date earliestDate) {
        // The same deletion runs on the current base/detail tables first, then on their history
        // counterparts.
        deleteAttRecord(attFileIdList, earliestDate, "wtdtd_attrecordbase", "wtdtd_attrecorddetail");
        deleteAttRecord(attFileIdList, earliestDate, "wtdtd_attrecordbasehis", "wtdtd_attrecorddetailhis");
    }

    /**
     * 删除指定考勤档案从生效日及以后的生成的考勤记录
     *
     * @param attFileIdList    指定考勤档案idList
     * @param earliestDate     数据归属日期生效日
     * @param basePageNumber   主表
     * @param detailPageNumber 子表
     */
    private void deleteAttRecord(List<Long> attFileIdList, Date earliestDate,
                                 String basePageNumber, String detailPageNumber) {
        // A helper is built from the entity number passed in, so one method serves both the
        // current and the history table pairs.
        HRBaseServiceHelper baseHelper = new HRBaseServiceHelper(basePageNumber);
        QFilter attFileQFilter = new QFilter("attfileid", QCP.in, attFileIdList);
        QFilter ownDateQFilter = new QFilter("owndate", QCP.large_equals, earliestDate);
        // Only ids are read; the owndate filter is inclusive, so with earliestDate on day ten,
        // rows owned on day nine stay and rows on day ten or later are deleted.
        DynamicObject[] attRecordMainDys = baseHelper.queryOriginalArray("id", new QFilter[]{attFileQFilter, ownDateQFilter});
        // With no base rows the detail step is skipped too, because detail rows are found only
        // through base ids.
        if (null == attRecordMainDys || attRecordMainDys.length == 0) {
            return;
        }
        List<Long> idList = Arrays.stream(attRecordMainDys).map(dy -> dy.getLong("id")).collect(Collectors.toList());
        // The delete API takes an entity type plus ids, so the type is taken from an empty object
        // of this entity.
        IDataEntityType entityType = baseHelper.generateEmptyDynamicObject().getDataEntityType();
        // 删除主表数据
        DeleteServiceHelper.delete(entityType, idList.toArray());

        // 删除子表数据
        HRBaseServiceHelper detailHelper = new HRBaseServiceHelper(detailPageNumber);
        // idList was collected before the base delete, so the detail query still finds rows linked
        // to the removed base records; the reused owndate filter leaves their details dated before
        // earliestDate in place.
        QFilter midQFilter = new QFilter("attmain", QCP.in, idList);
        DynamicObject[] detail = detailHelper.query("id", new QFilter[]{ownDateQFilter, midQFilter});
        if (null == detail || detail.length == 0) {
            return;
        }
        IDataEntityType detailEntityType = detailHelper.generateEmptyDynamicObject().getDataEntityType();
        DeleteServiceHelper.delete(detailEntityType, Arrays.stream(detail).map(dy -> dy.getLong("id")).toArray());
    }

    /**
     * Builds file bid -> yyyy-MM-dd date string -> attendance item id -> value string; returns an
     * empty map when attItemList is empty, and checkParam throws on invalid query input.
     */
    public Map<Long, Map<String, Map<Long, String>>> listDetailAttItems(Map<Long, List<String>> attfileQueryMap, List<Long> attItemList) {
        log.info("AttRecordServiceImpl.listDetailAttItems inputparams attfileMultBoQueryMap:{} attItemSet:{}", attfileQueryMap, attItemList);
        // 查询结果
        Map<Long, Map<String, Map<Long, String>>> resultMap = Maps.newLinkedHashMapWithExpectedSize(16);

        // This check comes before checkParam, so an empty item list returns at once without
        // validating attfileQueryMap.
        if (CollectionUtils.isEmpty(attItemList)) {
            return resultMap;
        }
        // 数据归属日期
        Set<Date> dateSet = Sets.newHashSetWithExpectedSize(16);
        // 校验入参，返回处理后的入参
        checkParam(attfileQueryMap, dateSet);
        // 存放考勤记录id与考勤档案bid的对应关系
        Map<Long, Long> attfileMap = Maps.newHashMapWithExpectedSize(16);
        // 查询考勤记录明细
        DataSet dataSet = queryAttFileAttRecord(attfileQueryMap.keySet(), dateSet, attItemList, attfileMap);
        // Null means no base record matched any requested file and date.
        if (null == dataSet) {
            return resultMap;
        }
        // 从子表中挨行取数，查询条件中有数据归属日期以及考勤项目条件，
        // 所以取出的数据均为满足条件的数据，而数据归属日期的前端格式化为字符串，这里也要转换格式后再筛选
        while (dataSet.hasNext()) {
            Row row = dataSet.next();
            // 中间主键
            Long mid = row.getLong("attmain");
            // attfileMap holds only base ids from the same query, so a detail row whose attmain is
            // absent is skipped.
            Long bid = attfileMap.get(mid);
            if (bid == null) {
                continue;
            }
            Date ownDate = row.getDate("owndate");
            if (ownDate == null) {
                continue;
            }
            String ownDateStr = WTCDateUtils.date2Str(ownDate, "yyyy-MM-dd");
            List<String> dates = attfileQueryMap.get(bid);
            // The database filter uses the union of all files' dates, so rows outside this file's
            // list are dropped here; if file A asks for day one and file B for day two, A's
            // day-two row is fetched but skipped.
            if (WTCCollections.isEmpty(dates) || WTCStringUtils.isEmpty(ownDateStr) || !dates.contains(ownDateStr)) {
                continue;
            }
            // The outer map is linked and keeps first-seen bid order; a repeated item for the same
            // bid and date keeps the last value read.
            Map<String, Map<Long, String>> attfileOutMap = resultMap.computeIfAbsent(bid, key -> new HashMap<>());
            Map<Long, String> tempMap = attfileOutMap.computeIfAbsent(ownDateStr, key -> new HashMap<>());
            tempMap.put(row.getLong("attitemid"), row.getString("valuestring"));
        }
        dataSet.close();
        log.info("AttRecordServiceImpl.listDetailAttItems output {}", resultMap);
        return resultMap;
    }

    /**
     * 查询考勤记录，并建立关联考勤档案的映射关系
     *
     * @param attfileBoidSet 考勤档案
     * @param dateSet        归属日期
     * @param attItemList    考勤项目
     * @param attfileMap     用于返回考勤记录id与考勤档案bid的映射
     * @return 考勤记录明细数据集，无考勤记录时返回null
     */
    private DataSet queryAttFileAttRecord(Set<Long> attfileBoidSet, Set<Date> dateSet,
                                          List<Long> attItemList, Map<Long, Long> attfileMap) {
        // Two steps: base records matching the dates and files give id-to-bid pairs, then details
        // are fetched for those ids, the same dates and the requested items.
        QFilter[] baseFilters = new QFilter[2];
        // 过滤条件
        baseFilters[0] = new QFilter("owndate", QCP.in, dateSet);
        baseFilters[1] = new QFilter("attfileid", QCP.in, attfileBoidSet);
        HRBaseServiceHelper baseServiceHelper = new HRBaseServiceHelper("wtdtd_attrecordbase");
        String baseSelect = WTCStringUtils.joinOnComma(new String[]{"attfileid","id"});

        DataSet baseDataSet = baseServiceHelper.queryDataSet(this.getClass().getName() + ".queryPersonAttRecord", baseSelect, baseFilters);
        // A copy is iterated to fill attfileMap, and both the copy and the original are closed
        // before the detail query.
        DataSet copy = baseDataSet.copy();
        while (copy.hasNext()) {
            Row row = copy.next();
            Long id = row.getLong("id");
            attfileMap.put(id, row.getLong("attfileid"));
        }
        copy.close();
        baseDataSet.close();
        // An empty map returns null, which listDetailAttItems treats as an empty result.
        if (WTCCollections.isEmpty(attfileMap.keySet())) {
            return null;
        }
        QFilter[] detailFilters = new QFilter[3];
        // 过滤条件
        detailFilters[0] = new QFilter("owndate", QCP.in, dateSet);
        // Only base ids found above are used, which ties every detail row back to a requested file
        // through attfileMap.
        detailFilters[1] = new QFilter("attmain", QCP.in, attfileMap.keySet());
        detailFilters[2] = new QFilter("attitemid", QCP.in, attItemList);
        HRBaseServiceHelper detailHelper = new HRBaseServiceHelper("wtdtd_attrecorddetail");
        String select = WTCStringUtils.joinOnComma(new String[]{"attmain","attitemid", "valuestring", "owndate" });

        // attmain, attitemid, valuestring, owndate 只取这四个字段
        return detailHelper.queryDataSet(this.getClass().getName() + ".queryPersonAttRecord", select, detailFilters);
    }

    /**
     * 校验入参
     *
     * @param attfileQueryMap 入参
     * @param dateList        返回处理后的格式化日期列表
     */
    private void checkParam(Map<Long, List<String>> attfileQueryMap, Set<Date> dateList) {
        // Rules: the map must be non-empty, keys non-null, each date list non-empty, and every
        // string must parse as yyyy-MM-dd, or a KDException is thrown.
        if (CollectionUtils.isEmpty(attfileQueryMap)) {
            throw new KDException(ResManager.loadKDString("考勤档案信息不能为空。", "AttRecordServiceImpl_0", WTC_WTDTD_MSERVICE));
        }
        for (Map.Entry<Long, List<String>> entry : attfileQueryMap.entrySet()) {
            Long bid = entry.getKey();
            if (bid == null) {
                throw new KDException(ResManager.loadKDString("考勤档案信息中考勤档案bid不能为空。", "AttRecordServiceImpl_1", WTC_WTDTD_MSERVICE));
            }
            List<String> valueDate = entry.getValue();
            if (WTCCollections.isEmpty(valueDate)) {
                throw new KDException(ResManager.loadKDString("考勤档案信息中日期列表不能为空。", "AttRecordServiceImpl_2", WTC_WTDTD_MSERVICE));
            }
            for (String dateStr : valueDate) {
                try {
                    // Dates shared by several files are stored once in the set, which becomes the
                    // owndate IN filter of both queries.
                    dateList.add(WTCDateUtils.parseDate(dateStr, "yyyy-MM-dd"));
                } catch (ParseException e) {
                    // The first unparsable string aborts validation; dates already parsed stay in
                    // the caller's set, but the exception ends the call.
                    throw new KDException(ResManager.loadKDString("考勤档案信息中日期列表格式必须是yyyy-MM-dd。", "AttRecordServiceImpl_3", WTC_WTDTD_MSERVICE));
                }
            }
        }
    }

}
