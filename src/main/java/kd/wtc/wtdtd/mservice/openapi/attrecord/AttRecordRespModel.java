/*
 * Holds one row of the attendance record open API's reply. A row covers the person and the
 * attendance file version that applies, the personal attendance period, the attribution date, the
 * date type and date attribute, and the organisation, scope, company, department, position and job
 * versions. It also covers the shift, one attendance item with its value and unit, and who
 * calculated it and when. Every accessor is a plain get or set of its field with no conversion, so
 * unlike the request model the dates come back exactly as stored, time part included.
 */
package kd.wtc.wtdtd.mservice.openapi.attrecord;

import java.io.Serializable;
import java.util.Date;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 考勤记录接口返回结果类
 */
@ApiModel
public class AttRecordRespModel implements Serializable {
    /**
     * Fixed value, so a serialized reply stays readable as long as it is unchanged; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -1733458062310040487L;
    /**
     * 人员id
     */
    @ApiParam(value = "考勤人员id", message = "personId")
    private Long personId;
    /**
     * 工号
     */
    @ApiParam(value = "考勤人员工号", message = "number")
    private String number;
    /**
     * 档案对象id
     */
    @ApiParam(value = "考勤档案对象ID", message = "attFileId")
    private Long attFileId;
    /**
     * 档案版本id
     */
    @ApiParam(value = "考勤档案版本ID", message = "attFileVid")
    private Long attFileVid;
    /**
     * 档案编号
     */
    @ApiParam(value = "考勤档案编号", message = "attFileNumber")
    private String attFileNumber;
    /**
     * 任务号
     */
    @ApiParam(value = "任务号", message = "versionId")
    private String versionId;
    /**
     * 考勤期间ID
     */
    @ApiParam(value = "考勤期间ID", message = "attPeriod")
    private Long attPeriod;
    /**
     * 考勤期间编码
     */
    @ApiParam(value = "考勤期间编码", message = "attPeriodNumber")
    private String attPeriodNumber;

    /**
     * 人员考勤期间ID
     */
    @ApiParam(value = "人员考勤期间ID", message = "personAttPeriod")
    private Long personAttPeriod;

    /**
     * 人员考勤期间开始日期
     */
    @ApiParam(value = "人员考勤期间开始日期", message = "perPeriodBeginDate")
    private Date perPeriodBeginDate;
    /**
     * 人员考勤期间结束日期
     */
    @ApiParam(value = "人员考勤期间结束日期", message = "perPeriodEndDate")
    private Date perPeriodEndDate;
    /**
     * 归属日期
     */
    @ApiParam(value = "归属日期", message = "ownDate")
    private Date ownDate;
    /**
     * 日期类型ID
     */
    @ApiParam(value = "日期类型ID", message = "dateTypeId")
    private Long dateTypeId;
    /**
     * 日期类型编码
     */
    @ApiParam(value = "日期类型编码", message = "dateTypeNumber")
    private String dateTypeNumber;
    /**
     * 日期类型名称
     */
    @ApiParam(value = "日期类型名称", message = "dateTypeName")
    private String dateTypeName;
    /**
     * 日期属性ID
     */
    @ApiParam(value = "日期属性ID", message = "dateAttrId")
    private Long dateAttrId;
    /**
     * 日期属性编码
     */
    @ApiParam(value = "日期属性编码", message = "dateAttrNumber")
    private String dateAttrNumber;
    /**
     * 日期属性名称
     */
    @ApiParam(value = "日期属性名称", message = "dateAttrName")
    private String dateAttrName;
    /**
     * 考勤方式:多次卡(1)/一次卡(2)/不打卡(3)
     */
    @ApiParam(value = "考勤方式:多次卡(1)/一次卡(2)/不打卡(3)", message = "mode")
    private String mode;
    /**
     * 考勤管理组织ID
     */
    @ApiParam(value = "考勤管理组织ID", message = "orgId")
    private Long orgId;
    /**
     * 人员所属管理范围版本ID
     */
    @ApiParam(value = "人员所属管理范围版本ID", message = "manageScopeVid")
    private Long manageScopeVid;
    /**
     * 公司版本ID
     */
    @ApiParam(value = "所属公司版本ID", message = "companyVid")
    private Long companyVid;
    /**
     * 部门版本ID
     */
    @ApiParam(value = "行政组织版本ID", message = "departmentVid")
    private Long departmentVid;
    /**
     * 挂靠行政组织版本ID
     */
    @ApiParam(value = "挂靠行政组织版本ID", message = "affiliateAdminOrgVid")
    private Long affiliateAdminOrgVid;
    /**
     * 岗位版本ID
     */
    @ApiParam(value = "岗位版本ID", message = "positionVid")
    private Long positionVid;
    /**
     * 职位版本ID
     */
    @ApiParam(value = "职位版本ID", message = "jobVid")
    private Long jobVid;
    /**
     * 班次对象ID
     */
    @ApiParam(value = "班次对象ID", message = "shiftId")
    private Long shiftId;
    /**
     * 班次版本ID
     */
    @ApiParam(value = "班次版本ID", message = "shiftVid")
    private Long shiftVid;
    /**
     * 班次编码
     */
    @ApiParam(value = "班次编码", message = "shiftNumber")
    private String shiftNumber;
    /**
     * 班次名称
     */
    @ApiParam(value = "班次名称", message = "shiftName")
    private String shiftName;
    /**
     * 考勤项目对象ID
     */
    @ApiParam(value = "考勤项目对象ID", message = "attItemId")
    private Long attItemId;
    /**
     * 考勤项目版本ID
     */
    @ApiParam(value = "考勤项目版本ID", message = "attItemVid")
    private Long attItemVid;
    /**
     * 考勤项目编码
     */
    @ApiParam(value = "考勤项目编码", message = "attItemNumber")
    private String attItemNumber;
    /**
     * 考勤项目名称
     */
    @ApiParam(value = "考勤项目名称", message = "attItemName")
    private String attItemName;
    /**
     * 考勤项目的值
     */
    @ApiParam(value = "考勤项目的值", message = "valueString", example = "6.500")
    private String valueString;
    /**
     * 考勤项目的单位
     */
    @ApiParam(value = "考勤项目的单位:day(天),hour(小时),minute(分钟),second(秒),time(次数)", message = "attItemUnit", example = "hour")
    private String attItemUnit;
    /**
     * 操作人ID
     */
    @ApiParam(value = "操作人ID", message = "reckoner")
    private Long reckoner;
    /**
     * 操作时间
     */
    @ApiParam(value = "操作时间", message = "calculateDate")
    private Date calculateDate;

    /**
     * Returns null when the field was never set; unboxing that into a long throws
     * NullPointerException, and the same holds for every Long getter here.
     */
    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getAttFileId() {
        return attFileId;
    }

    public void setAttFileId(Long attFileId) {
        this.attFileId = attFileId;
    }

    /**
     * The version ID is kept apart from attFileId, so a row names both the file object and the
     * exact version that was in force.
     */
    public Long getAttFileVid() {
        return attFileVid;
    }

    public void setAttFileVid(Long attFileVid) {
        this.attFileVid = attFileVid;
    }

    public String getAttFileNumber() {
        return attFileNumber;
    }

    public void setAttFileNumber(String attFileNumber) {
        this.attFileNumber = attFileNumber;
    }

    /**
     * A task number held as text, not a Long, despite the name; compare it as a string.
     */
    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * Period of the attendance setup, distinct from personAttPeriod below, which is the person's
     * own period within it.
     */
    public Long getAttPeriod() {
        return attPeriod;
    }

    public void setAttPeriod(Long attPeriod) {
        this.attPeriod = attPeriod;
    }

    public String getAttPeriodNumber() {
        return attPeriodNumber;
    }

    public void setAttPeriodNumber(String attPeriodNumber) {
        this.attPeriodNumber = attPeriodNumber;
    }

    /**
     * Together with perPeriodBeginDate and perPeriodEndDate, this describes the person's period;
     * nothing here checks that ownDate falls inside those dates.
     */
    public Long getPersonAttPeriod() {
        return personAttPeriod;
    }

    public void setPersonAttPeriod(Long personAttPeriod) {
        this.personAttPeriod = personAttPeriod;
    }

    /**
     * Returns the stored Date object itself, so a caller changing it changes this model too; the
     * same holds for the other Date getters.
     */
    public Date getPerPeriodBeginDate() {
        return perPeriodBeginDate;
    }

    public void setPerPeriodBeginDate(Date perPeriodBeginDate) {
        this.perPeriodBeginDate = perPeriodBeginDate;
    }

    public Date getPerPeriodEndDate() {
        return perPeriodEndDate;
    }

    public void setPerPeriodEndDate(Date perPeriodEndDate) {
        this.perPeriodEndDate = perPeriodEndDate;
    }

    /**
     * Unlike AttRecordReqModel, no getZeroDate conversion is applied, so any time part set here is
     * returned as is.
     */
    public Date getOwnDate() {
        return ownDate;
    }

    public void setOwnDate(Date ownDate) {
        this.ownDate = ownDate;
    }

    /**
     * Part of an ID, number and name trio for the date type; the three are set independently and
     * nothing keeps them consistent.
     */
    public Long getDateTypeId() {
        return dateTypeId;
    }

    public void setDateTypeId(Long dateTypeId) {
        this.dateTypeId = dateTypeId;
    }

    public String getDateTypeNumber() {
        return dateTypeNumber;
    }

    public void setDateTypeNumber(String dateTypeNumber) {
        this.dateTypeNumber = dateTypeNumber;
    }

    public String getDateTypeName() {
        return dateTypeName;
    }

    public void setDateTypeName(String dateTypeName) {
        this.dateTypeName = dateTypeName;
    }

    /**
     * Same trio layout as the date type, for the date attribute.
     */
    public Long getDateAttrId() {
        return dateAttrId;
    }

    public void setDateAttrId(Long dateAttrId) {
        this.dateAttrId = dateAttrId;
    }

    public String getDateAttrNumber() {
        return dateAttrNumber;
    }

    public void setDateAttrNumber(String dateAttrNumber) {
        this.dateAttrNumber = dateAttrNumber;
    }

    public String getDateAttrName() {
        return dateAttrName;
    }

    public void setDateAttrName(String dateAttrName) {
        this.dateAttrName = dateAttrName;
    }

    /**
     * A code held as a string, "1", "2" or "3" per the annotation, so it must be compared with "1"
     * rather than the number 1.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * An organisation object ID, whereas the scope, company, department, affiliate, position and
     * job fields below all hold version IDs.
     */
    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getManageScopeVid() {
        return manageScopeVid;
    }

    public void setManageScopeVid(Long manageScopeVid) {
        this.manageScopeVid = manageScopeVid;
    }

    public Long getCompanyVid() {
        return companyVid;
    }

    public void setCompanyVid(Long companyVid) {
        this.companyVid = companyVid;
    }

    public Long getDepartmentVid() {
        return departmentVid;
    }

    public void setDepartmentVid(Long departmentVid) {
        this.departmentVid = departmentVid;
    }

    public Long getAffiliateAdminOrgVid() {
        return affiliateAdminOrgVid;
    }

    public void setAffiliateAdminOrgVid(Long affiliateAdminOrgVid) {
        this.affiliateAdminOrgVid = affiliateAdminOrgVid;
    }

    public Long getPositionVid() {
        return positionVid;
    }

    public void setPositionVid(Long positionVid) {
        this.positionVid = positionVid;
    }

    public Long getJobVid() {
        return jobVid;
    }

    public void setJobVid(Long jobVid) {
        this.jobVid = jobVid;
    }

    /**
     * Object ID of the shift; shiftVid names the version actually used for this row.
     */
    public Long getShiftId() {
        return shiftId;
    }

    public void setShiftId(Long shiftId) {
        this.shiftId = shiftId;
    }

    public Long getShiftVid() {
        return shiftVid;
    }

    public void setShiftVid(Long shiftVid) {
        this.shiftVid = shiftVid;
    }

    public String getShiftNumber() {
        return shiftNumber;
    }

    public void setShiftNumber(String shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public String getShiftName() {
        return shiftName;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    /**
     * Object ID of the attendance item; attItemVid, attItemNumber and attItemName describe the
     * same item and are set separately.
     */
    public Long getAttItemId() {
        return attItemId;
    }

    public void setAttItemId(Long attItemId) {
        this.attItemId = attItemId;
    }

    public Long getAttItemVid() {
        return attItemVid;
    }

    public void setAttItemVid(Long attItemVid) {
        this.attItemVid = attItemVid;
    }

    public String getAttItemNumber() {
        return attItemNumber;
    }

    public void setAttItemNumber(String attItemNumber) {
        this.attItemNumber = attItemNumber;
    }

    public String getAttItemName() {
        return attItemName;
    }

    public void setAttItemName(String attItemName) {
        this.attItemName = attItemName;
    }

    /**
     * A decimal kept as text, e.g. "6.500" keeps its three decimals; parse it, for instance with
     * BigDecimal, before doing arithmetic, and read it together with attItemUnit.
     */
    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    /**
     * Unit code such as "hour" or "day", per the annotation; "6.500" with "hour" reads as six and
     * a half hours.
     */
    public String getAttItemUnit() {
        return attItemUnit;
    }

    public void setAttItemUnit(String attItemUnit) {
        this.attItemUnit = attItemUnit;
    }

    /**
     * An ID of the person who ran the calculation, not a name.
     */
    public Long getReckoner() {
        return reckoner;
    }

    public void setReckoner(Long reckoner) {
        this.reckoner = reckoner;
    }

    /**
     * Time of the calculation, returned as the stored object like the other dates.
     */
    public Date getCalculateDate() {
        return calculateDate;
    }

    public void setCalculateDate(Date calculateDate) {
        this.calculateDate = calculateDate;
    }
}
