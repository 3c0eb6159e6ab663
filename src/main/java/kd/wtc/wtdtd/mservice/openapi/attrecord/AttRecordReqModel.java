/*
 * Carries the query parameters of the attendance record open API: the attendance file IDs to look
 * up, either a personal attendance period ID or a start and end attribution date, and an optional
 * comma-separated list of fields to return. Dates are stored exactly as set, and only the values
 * handed out by the date getters pass through WTCDateUtils.getZeroDate.
 */
package kd.wtc.wtdtd.mservice.openapi.attrecord;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * 考勤记录接口参数类
 */
@ApiModel
public class AttRecordReqModel implements Serializable {

    private static final long serialVersionUID = 7271911682972047215L;
    @ApiParam(required = true, value = "考勤档案对象ID列表，上限为输入20个", example = "[\"1679105081191989248\"]", message = "考勤档案对象ID列表是必填项")
    private List<Long> attFileIdList;
    @ApiParam(value = "考勤期间ID", required = false, example = "1734073937643535445")
    private Long perattperiodid;
    @ApiParam(value = "归属开始日期,格式 YYYY-MM-DD", required = false, example = "2023-10-20")
    private Date startOwnDate;
    @ApiParam(value = "归属结束日期,格式 YYYY-MM-DD", required = false, example = "2023-10-20")
    private Date endOwnDate;
    @ApiParam(value = "需要返回的字段名,多个字段以逗号(,)分隔,如果此字段为空就返回全量字段", required = false, example = "personId,number,attFileId")
    private String returnFields;

    public List<Long> getAttFileIdList() {
        return attFileIdList;
    }

    public void setAttFileIdList(List<Long> attFileIdList) {
        this.attFileIdList = attFileIdList;
    }

    public Long getPerattperiodid() {
        return perattperiodid;
    }

    public void setPerattperiodid(Long perattperiodid) {
        this.perattperiodid = perattperiodid;
    }

    public Date getStartOwnDate() {
        // A null date stays null without calling getZeroDate; otherwise the stored value is left
        // as it is and only the returned value is converted.
        return startOwnDate == null ? null : WTCDateUtils.getZeroDate(startOwnDate);
    }

    public void setStartOwnDate(Date startOwnDate) {
        this.startOwnDate = startOwnDate;
    }

    public Date getEndOwnDate() {
        // Handled like the start date, so both ends of the range come out through the same
        // conversion.
        return endOwnDate == null ? null : WTCDateUtils.getZeroDate(endOwnDate);
    }

    public void setEndOwnDate(Date endOwnDate) {
        this.endOwnDate = endOwnDate;
    }

    public String getReturnFields() {
        // Returned as sent, without splitting or trimming the names.
        return returnFields;
    }

    public void setReturnFields(String returnFields) {
        this.returnFields = returnFields;
    }
}
