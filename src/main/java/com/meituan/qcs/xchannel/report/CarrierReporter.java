/*
 * Sends one analytics event to CarrierLogger under the fixed channel name "xchannel". The caller's
 * map is first passed to ReportCommonParams, then serialized with the Gson instance from
 * ExceptionListener, echoed to XLog when debug logging is on, and finally logged.
 */
package com.meituan.qcs.xchannel.report;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.xchannel.util.ExceptionListener;
import com.meituan.qcs.xchannel.util.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class CarrierReporter {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String CHANNEL_NAME = "xchannel";
    /**
     * Event name constants for callers of report; this class does not read them itself.
     */
    public static final String KEY_CONNECT_INFO = "connect_info";
    public static final String KEY_CONNECT_RESULT = "connect_result";
    public static final String KEY_DISCONNECT = "disconnect";
    public static final String KEY_ENCODE_SIZE_EXCEPTION = "encode_size_exception";
    public static final String KEY_HANDLE_MESSAGE_EXCEPTION = "handle_message_exception";
    public static final String KEY_REQUEST_TIMEOUT_INFO = "request_timeout_info";
    public static final String KEY_RUNNABLE_MAP_SIZE = "runnable_map_size";

    public static void report(String eventName, Map<String, Object> reportMap) {
        Object[] objArr = {eventName, reportMap};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "41b5a2447c6274f6c472d2b8ad6be245", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "41b5a2447c6274f6c472d2b8ad6be245");
            return;
        }
        // Runs before toJson, so any entries it puts into the caller's map end up in the JSON.
        ReportCommonParams.Holder.INSTANCE.addCommonParams(reportMap);
        String json = ExceptionListener.getGson().toJson(reportMap);
        // The echo is debug-only; the CarrierLogger call below runs either way.
        if (XLog.isDebugEnabled()) {
            XLog.w("carrier: " + json);
        }
        CarrierLogger.log(CHANNEL_NAME, eventName, json);
    }
}
