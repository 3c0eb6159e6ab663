package kd.wtc.wtdtd.mservice.attrecord;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 考勤记录微服务接口
 *
 */
public interface IAttRecordService {

    /**
     * 考勤档案废弃：删除指定考勤档案从生效日及以后的考勤记录
     *
     * @param attFileIdList 指定考勤档案idList
     * @param earliestDate  数据归属日期生效日
     */
    void attFileDiscard(List<Long> attFileIdList, Date earliestDate);

    /**
     * 查询考勤档案在指定日期的考勤项目值
     *
     * @param attfileQueryMap 考勤档案bid与日期(yyyy-MM-dd)列表
     * @param attItemList     考勤项目
     * @return 考勤档案bid -> 日期 -> 考勤项目id -> 值
     */
    Map<Long, Map<String, Map<Long, String>>> listDetailAttItems(Map<Long, List<String>> attfileQueryMap, List<Long> attItemList);
}
