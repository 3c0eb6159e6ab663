/*
 * Defines the error codes of the attendance record open API, each pairing a code string with a
 * localized message. Error texts carry a marker, "ErrorCode=" followed by the code. getErrorCode
 * finds which known code a message holds, getErrorMsg strips that marker out, and getAppendDesc
 * adds a code's localized text after a message.
 */
package kd.wtc.wtdtd.mservice.openapi.attrecord;

import kd.wtc.wtbs.common.MultiLangEnumBridge;
import kd.wtc.wtbs.common.util.WTCStringUtils;

/**
 * 对外考勤记录服务接口报错code集合类
 */
public enum AttRecordOpenApiErrorCode {
    ERROR_CODE_001("wtdtd.100001", new MultiLangEnumBridge("请填写“考勤期间ID”或“归属开始日期+归属结束日期”。考勤期间和归属日期二者必填其一。",
            "AttRecordOpenApiErrorCode_0", "wtc-wtdtd-mservice")),
    ERROR_CODE_002("wtdtd.100002", new MultiLangEnumBridge("“归属开始日期”与“归属结束日期”未填写完整，按归属日期查询时“归属开始日期”和“归属结束日期”均必填。",
            "AttRecordOpenApiErrorCode_1", "wtc-wtdtd-mservice")),
    ERROR_CODE_003("wtdtd.100003", new MultiLangEnumBridge("归属结束日期不得早于归属开始日期，请修改。", "AttRecordOpenApiErrorCode_2", "wtc-wtdtd-mservice")),
    ERROR_CODE_004("wtdtd.100004", new MultiLangEnumBridge("查询归属日期时，最多可跨越31天。", "AttRecordOpenApiErrorCode_3", "wtc-wtdtd-mservice")),
    ERROR_CODE_005("wtdtd.100005", new MultiLangEnumBridge("考勤档案ID数量已达上限，每次查询最多可输入{0}个ID。", "AttRecordOpenApiErrorCode_4", "wtc-wtdtd-mservice")),;
    private String code;

    private MultiLangEnumBridge desc;

    /**
     * Marker shared by getErrorCode and getErrorMsg, so both look for the same prefix.
     */
    private static String ERROR_CODE = "ErrorCode=";

    AttRecordOpenApiErrorCode(String code, MultiLangEnumBridge desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 获取异常对应的errorCode
     *
     * @param message 异常信息
     * @return 返回异常对应的errcode
     */
    public static String getErrorCode(String message) {
        // Codes are checked in declaration order and the first whose marker appears wins, e.g. a
        // message containing "ErrorCode=wtdtd.100003" yields "wtdtd.100003"; a null message throws
        // NullPointerException.
        for (AttRecordOpenApiErrorCode value : AttRecordOpenApiErrorCode.values()) {
            String errorCode = ERROR_CODE + value.getCode();
            if (message.contains(errorCode)) {
                return value.getCode();
            }
        }
        // No marker was found, so the result is the empty string, which getErrorMsg treats as no
        // code and answers with the message unchanged.
        return "";
    }

    /**
     * 获取去除errorCode的异常信息
     *
     * @param message   异常信息
     * @param errorCode errorCode
     * @return 去除errorCode的异常信息
     */
    public static String getErrorMsg(String message, String errorCode) {
        if (WTCStringUtils.isEmpty(errorCode)) {
            return message;
        }
        // Removes every occurrence of the marker, e.g. "ErrorCode=wtdtd.100004 too long" becomes "
        // too long".
        return message.replaceAll(ERROR_CODE + errorCode, "");
    }

    /**
     * 获取修改后的异常信息
     *
     * @param errorCode error信息
     * @param message   原本的异常信息
     * @return 标准异常
     */
    public static String getAppendDesc(AttRecordOpenApiErrorCode errorCode, String message) {
        // The localized text is appended directly, with no separator.
        return message + errorCode.getDesc();
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        // Loaded on each call, so the text follows the current language; for ERROR_CODE_005 the
        // {0} placeholder comes back unfilled.
        return desc.loadKDString();
    }
}
