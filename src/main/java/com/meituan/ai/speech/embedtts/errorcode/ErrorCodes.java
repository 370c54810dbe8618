/*
 * Translates the integer codes returned by the speech engine into codes in the 100500 range and
 * gives a Chinese message for the mapped codes. getErrorMessage accepts what mapToErrorCode
 * returns and falls back to a generic message for codes that have no entry. Both methods are
 * static and use only constants.
 */
package com.meituan.ai.speech.embedtts.errorcode;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 错误码映射工具类
 *
 * 引擎错误码范围：100500-100599
 * - 100501: 引擎输入文本无可朗读字符
 * - 100502: 引擎内部错误
 * - 100503: 引擎输出中断
 * - 100504: 引擎未初始化
 * - 100598: 引擎未知错误
 * - 100599: 其他错误
 */
public final class ErrorCodes {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 基础错误码
    public static final int CODE_BASE_ALT = 1 + 100000;
    public static final int CODE_BASE = 100000;

    public static final int CODE_START_100100 = 100100;
    public static final int CODE_START_100101 = 100101;
    public static final int CODE_START_100102 = 100102;
    public static final int CODE_START_100103 = 100103;
    public static final int CODE_START_100104 = 100104;
    public static final int CODE_START_100105 = 100105;
    public static final int CODE_START_100106 = 100106;
    public static final int CODE_START_100107 = 100107;

    public static final int CODE_START_100200 = 100200;
    public static final int CODE_START_100201 = 100201;
    public static final int CODE_START_100202 = 100202;
    public static final int CODE_START_100203 = 100203;

    public static final int CODE_START_100300 = 100300;
    public static final int CODE_START_100301 = 100301;

    // 引擎错误码 - 100500
    public static final int CODE_BASE_100500 = 100500;
    /**
     * Public, unlike the other engine codes, and equal to CODE_BASE_100500 + 3, the value engine
     * code -3 maps to.
     */
    public static final int CODE_OUTPUT_INTERRUPTED = 100503;

    private static final int CODE_EMPTY_TEXT = CODE_BASE_100500 + 1;        // 100501: 引擎输入文本无可朗读字符
    private static final int CODE_INTERNAL_ERROR = CODE_BASE_100500 + 2;        // 100502: 引擎内部错误
    private static final int CODE_NOT_INITIALIZED = CODE_BASE_100500 + 4;        // 100504: 引擎未初始化
    private static final int CODE_UNKNOWN_ERROR = CODE_BASE_100500 + 98;        // 100598: 引擎未知错误
    private static final int CODE_OTHER_ERROR = CODE_BASE_100500 + 99;        // 100599: 其他错误

    /**
     * 将引擎返回的错误码映射为业务错误码
     *
     * 映射规则：
     * - 负数错误码映射到CODE_BASE_100500减去该错误码（-1到-4即100501到100504）
     * - 1映射到CODE_BASE_100500+98
     * - 其他非负错误码映射到CODE_BASE_100500+99
     *
     * @param engineCode 引擎返回的错误码
     * @return 对应的业务错误码
     */
    public static int mapToErrorCode(int engineCode) {
        // As a static call, the patch check passes null as the target and true as the static flag.
        if (PatchProxy.isSupport(new Object[]{engineCode}, null, changeQuickRedirect, true, "02f1d3b77175164b6d5adcdb051da5b0", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{engineCode}, null, changeQuickRedirect, true, "02f1d3b77175164b6d5adcdb051da5b0");
        }
        // 负数错误码映射到100500+
        if (engineCode < 0) {
            // Cases -1 to -4 give the same values as the default formula, for example -2 gives
            // 100502, so the switch and the formula agree for those codes.
            switch (engineCode) {
                case -1:
                    return CODE_EMPTY_TEXT;
                case -2:
                    return CODE_INTERNAL_ERROR;
                case -3:
                    return CODE_OUTPUT_INTERRUPTED;
                case -4:
                    return CODE_NOT_INITIALIZED;
                default:
                    // 其他负数错误码映射到100500+
                    return CODE_BASE_100500 + (-engineCode);
            }
        }
        // 非负错误码（包括0和1）映射到CODE_BASE_100500+
        if (engineCode == 1) {
            return CODE_UNKNOWN_ERROR;
        }
        // Zero and every value from 2 upward land here; for example, 0 gives 100599.
        return CODE_OTHER_ERROR;
    }

    /**
     * 获取错误码对应的错误信息
     *
     * @param errorCode 业务错误码
     * @return 错误信息字符串
     */
    public static String getErrorMessage(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{errorCode}, null, changeQuickRedirect, true, "6b8c54b0405d7cb0137e0e2b95e68d32", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{errorCode}, null, changeQuickRedirect, true, "6b8c54b0405d7cb0137e0e2b95e68d32");
        }
        // Only the five named codes have their own text; 100599 and any other code, such as
        // 100507, fall to the default.
        switch (errorCode) {
            case CODE_EMPTY_TEXT:
                return "引擎输入文本无可朗读字符";
            case CODE_INTERNAL_ERROR:
                return "引擎内部错误";
            case CODE_OUTPUT_INTERRUPTED:
                return "引擎输出中断";
            case CODE_NOT_INITIALIZED:
                return "引擎未初始化";
            case CODE_UNKNOWN_ERROR:
                return "引擎未知错误";
            default:
                return "引擎其他错误";
        }
    }
}
