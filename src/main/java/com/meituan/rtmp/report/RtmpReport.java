/*
 * Turns RTMP publishing lifecycle events into log lines and error reports, and keeps a persisted
 * daily tally of encryption outcomes. The log* methods only write a line through XVoiceLogger;
 * logStartPublish also stores its URL in currentUrl, which later hooks that take no URL print or
 * report instead. Most report* methods also build a parameter map and send it with a numeric code
 * to ErrorReporter, often through the private reportError, reportErrorWithIp and reportThrowable
 * helpers. recordEncryptResult counts successes and failures in memory, merges them into
 * StorageUtil at most once per 30 seconds, and emits the stored day's totals through CarrierLogger
 * once the day has changed. Every method first asks PatchProxy whether a replacement is registered
 * and, if so, forwards its arguments there and skips its own body.
 */
package com.meituan.rtmp.report;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.base.util.StorageUtil;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.rtmp.report.impl.MonitorReporter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * All members are static and the class keeps no instance state, so the fields below are shared by
 * every caller in the process.
 */
public final class RtmpReport {

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call below; whether a method's own
     * body runs depends on what isSupport answers for that method.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * URL of the latest publish, set only by logStartPublish. It starts empty, so hooks called
     * before any publish print an empty URL. It is read by the thread, reconnect and close log
     * hooks, and reportFrameQueueFull and reportFrameQueueAddError send it as their url parameter.
     */
    private static String currentUrl = "";

    //加密每日的成功、失败记录
    private static long lastTeSaveTime;
    /**
     * Encryption successes counted in memory since the last persist in recordEncryptResult; set
     * back to zero after each persist, so it never double-counts what storage already holds.
     */
    private static long teSuccessCount;
    /**
     * Encryption failures counted in memory since the last persist; handled exactly like
     * teSuccessCount.
     */
    private static long teFailCount;

    /**
     * 每3S record日志一次，防止过多上报
     */
    private static long lastEncryptErrorLogTime;

    /**
     * StorageUtil key for the wall-clock millis of the last persist; recordEncryptResult compares
     * it with now to tell whether the stored counts belong to an earlier day.
     */
    private static final String KEY_LAST_TE_SAVE_TIME = "key_" + "last_TE_save_time";
    /**
     * StorageUtil key for the success total accumulated for the day of the stored save time.
     */
    private static final String KEY_TE_SUCCESS_COUNT = "key_" + "TE_success_count";
    /**
     * StorageUtil key for the failure total accumulated for the day of the stored save time.
     */
    private static final String KEY_TE_FAIL_COUNT = "key_" + "TE_fail_count";
    /**
     * Formats the stored save time as the date field of the daily record. It uses the device's
     * default time zone, while isSameDay uses its own fixed day boundary.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    public static void reportDisconnectWithCachedData(int dataSize) {
        // When PatchProxy reports a replacement for this method, the boxed arguments are
        // dispatched to it and the return skips the body. The same guard opens every method in
        // this class, with booleans boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Integer(dataSize)}, null, patchRedirect, true, "7c4fcd5d38eac9e3e62e65f7519b7d19", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dataSize)}, null, patchRedirect, true, "7c4fcd5d38eac9e3e62e65f7519b7d19");
            return;
        }
        // The size appears both in this log line and as a separate field of the report below.
        XVoiceLogger.logRtmp("disconnect but cache data is not empty, size : " + dataSize);

        Map<String, Object> params = new HashMap<>();
        params.put("size", dataSize);
        // Fixed code -2002; the params map holds only the size.
        ErrorReporter.report(-2002, "rtmp disconnect but cache data is not empty", params);
    }

    public static void logStartPublish(String url, boolean isUrlChanged) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(isUrlChanged ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "14d30c059becbac34b91d970c82c1bee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(isUrlChanged ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "14d30c059becbac34b91d970c82c1bee");
            return;
        }
        // Stored before logging so that later hooks without a URL argument (frame read, reconnect,
        // close and queue reports) refer to this publish. It is replaced on every call, whether or
        // not isUrlChanged is true.
        currentUrl = url;
        XVoiceLogger.logRtmp("start publish, url : " + url + ", isUrlChanged : " + isUrlChanged);
    }

    public static void logConnectBegin(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "77d1e21f16f730403c20254646000e9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "77d1e21f16f730403c20254646000e9c");
            return;
        }
        XVoiceLogger.logRtmp("connect begin, url : " + url);
    }

    public static void logSocketConnect(String url, boolean result) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "22ad4439394be0689d5edbdbfaf87abd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "22ad4439394be0689d5edbdbfaf87abd");
            return;
        }
        XVoiceLogger.logRtmp("connect socket, url : " + url + ", result : " + result);
    }

    public static void reportUrlInvalid(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "4659293b31ee2494323d1ed287e77710", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "4659293b31ee2494323d1ed287e77710");
            return;
        }
        XVoiceLogger.logRtmp("url invalid, url : " + url);

        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        // Fixed code -3002. Unlike the helper-based reports, the map holds only url, with no
        // errorMsg key.
        ErrorReporter.report(-3002, "url invalid", params);
    }

    public static void reportSocketConnectFail(String url, int exceptionCode, String exceptionMessage, String ip) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(exceptionCode), exceptionMessage, ip}, null, patchRedirect, true, "b1f792596e42f479551cdb062373aee0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(exceptionCode), exceptionMessage, ip}, null, patchRedirect, true, "b1f792596e42f479551cdb062373aee0");
            return;
        }
        // The caller's exceptionCode becomes the report code; ip is attached only when it is
        // non-empty.
        reportErrorWithIp("socket connect fail", url, exceptionCode, exceptionMessage, ip);
    }

    public static void reportHandshakeFail(String url, String exceptionMessage, String ip) {
        if (PatchProxy.isSupport(new Object[]{url, exceptionMessage, ip}, null, patchRedirect, true, "ce136bdd4b97a1aacf3598b30fe43a2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, exceptionMessage, ip}, null, patchRedirect, true, "ce136bdd4b97a1aacf3598b30fe43a2e");
            return;
        }
        // Fixed code 122; the ip rule is the one in reportErrorWithIp.
        reportErrorWithIp("handshake fail", url, 122, exceptionMessage, ip);
    }

    public static void logHandshakeSuccess(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "56ac3dadcb318e79bab6bcace51600af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "56ac3dadcb318e79bab6bcace51600af");
            return;
        }
        XVoiceLogger.logRtmp("handshake success, url : " + url);
    }

    public static void logReadThreadStart() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "101c92426442f086f5d154f056590efc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "101c92426442f086f5d154f056590efc");
            return;
        }
        // No URL is passed in, so currentUrl is printed; it stays empty until logStartPublish has
        // run.
        XVoiceLogger.logRtmp("start rtmp read thread, url : " + currentUrl);
    }

    public static void logConnectRepeat(boolean isTrying, String connectUrl) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isTrying ? (byte) 1 : (byte) 0), connectUrl}, null, patchRedirect, true, "9070d765488af1123c2b7ccf1748d8f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isTrying ? (byte) 1 : (byte) 0), connectUrl}, null, patchRedirect, true, "9070d765488af1123c2b7ccf1748d8f8");
            return;
        }
        XVoiceLogger.logRtmp("connect repeat, isReConnect : " + isTrying + ", url : " + connectUrl);
    }

    public static void logRealConnect(String connectUrl) {
        if (PatchProxy.isSupport(new Object[]{connectUrl}, null, patchRedirect, true, "943a8581ad616b5ed9ed70ce3196dac8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{connectUrl}, null, patchRedirect, true, "943a8581ad616b5ed9ed70ce3196dac8");
            return;
        }
        XVoiceLogger.logRtmp("real rtmp connect, url : " + connectUrl);
    }

    public static void reportSendPacketFail(String msgName, int type, String exceptionMessage) {
        if (PatchProxy.isSupport(new Object[]{msgName, new Integer(203), exceptionMessage}, null, patchRedirect, true, "cf795897f695f024afd71b6a92592de4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msgName, new Integer(203), exceptionMessage}, null, patchRedirect, true, "cf795897f695f024afd71b6a92592de4");
            return;
        }
        // msgName fills the url slot of the helper, so it is logged and reported under the url
        // key. The code is fixed at 203 and no ip is attached.
        reportError("send packet fail", msgName, 203, exceptionMessage);
    }

    /**
     * Shortcut for reports without an IP. Passing null makes reportErrorWithIp leave the ip key
     * out entirely.
     */
    private static void reportError(String type, String url, int errorCode, String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{type, url, new Integer(errorCode), errorMessage}, null, patchRedirect, true, "a8d23339981f9921fd8f7b9855ac0fd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, url, new Integer(errorCode), errorMessage}, null, patchRedirect, true, "a8d23339981f9921fd8f7b9855ac0fd3");
            return;
        }
        reportErrorWithIp(type, url, errorCode, errorMessage, null);
    }

    private static void reportErrorWithIp(String type, String url, int errorCode, String errorMessage, String ip) {
        if (PatchProxy.isSupport(new Object[]{type, url, new Integer(errorCode), errorMessage, ip}, null, patchRedirect, true, "ee6de32230782def9c999c952cb4450f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, url, new Integer(errorCode), errorMessage, ip}, null, patchRedirect, true, "ee6de32230782def9c999c952cb4450f");
            return;
        }
        XVoiceLogger.logRtmp(
                type + ", url : " + url + ", errMsg : " + errorMessage + ", code : " + errorCode);

        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("errorMsg", errorMessage);
        // TextUtils.isEmpty is true for both null and "", so either value leaves ip out of the map
        // instead of sending an empty field.
        if (!TextUtils.isEmpty(ip)) {
            params.put("ip", ip);
        }
        ErrorReporter.report(errorCode, type, params);
    }

    public static void logSendAudioData(String url, boolean result, boolean isSecure) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(result ? (byte) 1 : (byte) 0), new Byte(isSecure ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "32c09f0af31dd74244d165cddff4935b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(result ? (byte) 1 : (byte) 0), new Byte(isSecure ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "32c09f0af31dd74244d165cddff4935b");
            return;
        }
        // Log only; isSecure is printed alongside the result and no report is sent.
        XVoiceLogger.logRtmp("send audio data, url : " + url + ", result : " + result + ",secure:" + isSecure);
    }

    public static void logFrameReadThreadStart(boolean result) {
        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "ed3458164f03dd6145736f0fe907ac7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "ed3458164f03dd6145736f0fe907ac7d");
            return;
        }
        // Prints currentUrl, which is the URL of the latest publish, not one passed in.
        XVoiceLogger.logRtmp("start frame read thread, reuslt : " + result + ", url : " + currentUrl);
    }

    public static void logFrameReadThreadExit() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7455a7a19552ecd50b53f461e3f26270", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7455a7a19552ecd50b53f461e3f26270");
            return;
        }
        XVoiceLogger.logRtmp("frame read thread exit!");
    }

    public static void logFrameReadFailed() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "3ff6d711414eb8ecc499bf9c8353fc82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "3ff6d711414eb8ecc499bf9c8353fc82");
            return;
        }
        // Log only, tagged with currentUrl; no error report is sent for a failed frame read.
        XVoiceLogger.logRtmp("FrameReadThread can't read frame, url : " + currentUrl);
    }

    public static void logFrameRead(boolean nullFrame, int frameSize) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nullFrame ? (byte) 1 : (byte) 0), new Integer(frameSize)}, null, patchRedirect, true, "8c1a190cca7fa1b98b886ce9a077cb01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nullFrame ? (byte) 1 : (byte) 0), new Integer(frameSize)}, null, patchRedirect, true, "8c1a190cca7fa1b98b886ce9a077cb01");
            return;
        }
        // Written on every call, with the current publish URL, the nullFrame flag and the size as
        // given.
        XVoiceLogger.logRtmp(
                "FrameReadThread read frame, url : " + currentUrl + ",nullframe:" + nullFrame + ",size:"
                        + frameSize);
    }

    public static void logReconnectUrlChanged(String newUrl) {
        if (PatchProxy.isSupport(new Object[]{newUrl}, null, patchRedirect, true, "af97964031ae36decd2cb0a9bc2c8629", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{newUrl}, null, patchRedirect, true, "af97964031ae36decd2cb0a9bc2c8629");
            return;
        }
        // This method leaves currentUrl unchanged, so the line shows the URL last stored by
        // logStartPublish as lastUrl next to the new one.
        XVoiceLogger.logRtmp("rtmp reconnect for url changed , lastUrl : " + currentUrl + ", newUrl : " + newUrl);
    }

    public static void reportSocketDisconnect(int socketCode, String url, String exceptionMessage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(socketCode), url, exceptionMessage}, null, patchRedirect, true, "568aa85f88241883e5314a5fd29e55ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(socketCode), url, exceptionMessage}, null, patchRedirect, true, "568aa85f88241883e5314a5fd29e55ed");
            return;
        }
        // The caller's socketCode is the report code; no ip is attached.
        reportError("scoket disconnect", url, socketCode, exceptionMessage);
    }

    public static void reportSocketReadError(int socketErrorCode, String url, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(socketErrorCode), url, throwable}, null, patchRedirect, true, "bb31f1c6dde96fa299fe71bce07182ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(socketErrorCode), url, throwable}, null, patchRedirect, true, "bb31f1c6dde96fa299fe71bce07182ee");
            return;
        }
        // Goes through reportThrowable, so a null throwable produces neither a log line nor a
        // report.
        reportThrowable(socketErrorCode, url, throwable, "socket disconnect by read unknow error");
    }

    public static void reportStreamEnd(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "2ee0730bdca4bced68bd0d0bda9cb1a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "2ee0730bdca4bced68bd0d0bda9cb1a8");
            return;
        }
        // Fixed code 204 and a fixed message, filed under the same type text as a socket connect
        // failure.
        reportError("socket connect fail", url, 204, "socket stream is end");
    }

    public static void reportRtmpConnectFail(String url, String exceptionMessage, String ip) {
        if (PatchProxy.isSupport(new Object[]{url, exceptionMessage, ip}, null, patchRedirect, true, "17e5f99b2e9051f77abf3e193f73047a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, exceptionMessage, ip}, null, patchRedirect, true, "17e5f99b2e9051f77abf3e193f73047a");
            return;
        }
        // Fixed code 123; ip is kept only when non-empty.
        reportErrorWithIp("rtmp connect fail", url, 123, exceptionMessage, ip);
    }

    public static void logReconnectSuccess(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "273b740c66a2340abfaec9571927fc0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "273b740c66a2340abfaec9571927fc0f");
            return;
        }
        XVoiceLogger.logRtmp("rtmp reconnect success, url : " + url);
    }

    public static void reportSocketReadUnknownError(String url, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{url, exception}, null, patchRedirect, true, "cc38263990b5bf7c2c66009bb45650c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, exception}, null, patchRedirect, true, "cc38263990b5bf7c2c66009bb45650c7");
            return;
        }
        // Same message as reportSocketReadError but with the fixed code 205; a null exception is
        // dropped without any log.
        reportThrowable(205, url, exception, "socket disconnect by read unknow error");
    }

    /**
     * Records an exception by both getMessage() and toString(), since the message alone may be
     * null while toString adds the class name. Only a non-null throwable is logged or reported;
     * with null the whole call does nothing.
     */
    private static void reportThrowable(int reportCode, String url, Throwable throwable, String reportMessage) {
        if (PatchProxy.isSupport(new Object[]{new Integer(reportCode), url, throwable, reportMessage}, null, patchRedirect, true, "03f182bf98a16245f3667db13be8975b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(reportCode), url, throwable, reportMessage}, null, patchRedirect, true, "03f182bf98a16245f3667db13be8975b");
            return;
        }
        if (throwable != null) {
            String exceptionMessage = throwable.getMessage();
            String exceptionInstant = throwable.toString();
            XVoiceLogger.logRtmp(
                    reportMessage + ", url : " + url + ", errMsg : " + exceptionMessage + ", errorInstant : "
                            + exceptionInstant + ", code : " + reportCode);

            Map<String, Object> params = new HashMap<>();
            params.put("url", url);
            params.put("errorMsg", exceptionMessage);
            params.put("errorInstant", exceptionInstant);
            // reportMessage becomes the report's message text and reportCode its code; no ip is
            // ever attached on this path.
            ErrorReporter.report(reportCode, reportMessage, params);
        }
    }

    public static void logServerInvoke(String msgName, String method) {
        if (PatchProxy.isSupport(new Object[]{msgName, method}, null, patchRedirect, true, "17e78c3e123c5b17550156b1a22cac67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msgName, method}, null, patchRedirect, true, "17e78c3e123c5b17550156b1a22cac67");
            return;
        }
        // msgName is printed under the url label and method under commandName.
        XVoiceLogger.logRtmp("receive server invoke, url : " + msgName + ", commandName : " + method);
    }

    public static void logServerInvokeResult(String msgName, String method) {
        if (PatchProxy.isSupport(new Object[]{msgName, method}, null, patchRedirect, true, "220d847a62bb43fc839d86aeaf4aacee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msgName, method}, null, patchRedirect, true, "220d847a62bb43fc839d86aeaf4aacee");
            return;
        }
        XVoiceLogger.logRtmp("server invoke result method, url : " + msgName + ", method : " + method);
    }

    public static void logFmlePublishCommand(String url, boolean result) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "aa399ece19ef3073ed4c6b2fe184a651", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "aa399ece19ef3073ed4c6b2fe184a651");
            return;
        }
        XVoiceLogger.logRtmp("send fmle publish command, url : " + url + ", result : " + result);
    }

    public static void logCreateStreamStart(String url, String streamName, boolean result) {
        if (PatchProxy.isSupport(new Object[]{url, streamName, new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "96e8f0d45de0034c97fe28331186545e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, streamName, new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "96e8f0d45de0034c97fe28331186545e");
            return;
        }
        // streamName is printed under the publishType label.
        XVoiceLogger.logRtmp("create stream start, url : " + url + ", publishType : " + streamName + ", result : " + result);
    }

    public static void reportCreateStreamFail(String url, boolean isConnected, String exceptionMessage, String ip) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(isConnected ? (byte) 1 : (byte) 0), exceptionMessage, ip}, null, patchRedirect, true, "9ab7fa63d3dfc0514db13141d1f77ea8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(isConnected ? (byte) 1 : (byte) 0), exceptionMessage, ip}, null, patchRedirect, true, "9ab7fa63d3dfc0514db13141d1f77ea8");
            return;
        }
        // Built inline instead of through reportErrorWithIp because it adds isConnected and puts
        // ip without the emptiness check, so the map may carry a null or empty ip.
        final int reportCode = 124;
        XVoiceLogger.logRtmp(
                "create stream fail, url : " + url + ", isConnected : " + isConnected + ", errMsg : "
                        + exceptionMessage + ", code : " + reportCode);

        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("errorMsg", exceptionMessage);
        params.put("isConnected", isConnected);
        params.put("ip", ip);
        ErrorReporter.report(reportCode, "create stream fail", params);
    }

    public static void logCreateStreamSuccess(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "de5d73d2dff568f01fa4bcb6112c80a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "de5d73d2dff568f01fa4bcb6112c80a1");
            return;
        }
        XVoiceLogger.logRtmp("create stream success, url : " + url);
    }

    public static void reportPublishCommandFail(String url, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{url, throwable}, null, patchRedirect, true, "5ebc39b9b61a440f7e0b13da230d1e57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, throwable}, null, patchRedirect, true, "5ebc39b9b61a440f7e0b13da230d1e57");
            return;
        }
        // Fixed code 125; a null throwable makes this a no-op through reportThrowable.
        reportThrowable(125, url, throwable, "send fmle publish command fail");
    }

    public static void logStatusCommandResult(String url, String result) {
        if (PatchProxy.isSupport(new Object[]{url, result}, null, patchRedirect, true, "213cafc5b322caee817d5c5f8a1ef086", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, result}, null, patchRedirect, true, "213cafc5b322caee817d5c5f8a1ef086");
            return;
        }
        XVoiceLogger.logRtmp("onStatus Command result, url : " + url + ", code : " + result);
    }

    public static void reportPublishResultFail(String url, Throwable throwable, boolean isTrying) {
        if (PatchProxy.isSupport(new Object[]{url, throwable, new Byte(isTrying ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "8fcc8737dec68bbf2bf1bca4387a9ea9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, throwable, new Byte(isTrying ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "8fcc8737dec68bbf2bf1bca4387a9ea9");
            return;
        }
        // Unlike reportThrowable there is no null guard before getMessage(), so throwable must be
        // non-null here.
        final int reportCode = 126;

        String exceptionMessage = throwable.getMessage();
        String exceptionInstant = throwable.toString();
        XVoiceLogger.logRtmp(
                "receive publish result fail, url : " + url + ", errMsg : " + exceptionMessage + ", errorInstant : "
                        + exceptionInstant + ", code : " + reportCode + ", publishResult : " + isTrying);

        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("errorMsg", exceptionMessage);
        params.put("errorInstant", exceptionInstant);
        // isTrying is sent under the publishResult key, matching the label in the log line above.
        params.put("publishResult", isTrying);
        ErrorReporter.report(reportCode, "receive publish result fail", params);
    }

    public static void logSendMetaData(String url, boolean result) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "041fed36b019b63a0ed0c83e77e8c545", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "041fed36b019b63a0ed0c83e77e8c545");
            return;
        }
        XVoiceLogger.logRtmp("send meta data, url : " + url + ", result : " + result);
    }

    public static void logPublishSuccess(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "342019845bbf6aca5082f4124ff7313c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "342019845bbf6aca5082f4124ff7313c");
            return;
        }
        XVoiceLogger.logRtmp("publish success, url : " + url);
    }

    public static void logCreateStreamResult(String url, int streamId, String streamName, String publishType) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(streamId), streamName, publishType}, null, patchRedirect, true, "febc8d7bc20b21f8ece6b40912f4c2d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(streamId), streamName, publishType}, null, patchRedirect, true, "febc8d7bc20b21f8ece6b40912f4c2d9");
            return;
        }
        // Log only; streamId, streamName and publishType are printed as received.
        XVoiceLogger.logRtmp(
                "receive create stream result, url : " + url + ", streamId : " + streamId + ", streamName : " + streamName
                        + ", publishType : " + publishType);
    }

    public static void logReconnectRetry(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, patchRedirect, true, "da91faee185c11d735fe6bab2ed08d79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, patchRedirect, true, "da91faee185c11d735fe6bab2ed08d79");
            return;
        }
        XVoiceLogger.logRtmp("reconnect rtmp for retry, url : " + url);
    }

    public static void logStopRtmp(String url, boolean isEnd) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(isEnd ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "13c39d5b1060dc6b2d1f4ce0920d7d5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(isEnd ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "13c39d5b1060dc6b2d1f4ce0920d7d5a");
            return;
        }
        // isEnd is printed under the isByStart label.
        XVoiceLogger.logRtmp("stop rtmp, url : " + url + ", isByStart : " + isEnd);
    }

    public static void logStartReconnect(int delayTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(delayTime)}, null, patchRedirect, true, "6e3ed0c3595dc4c50ead24144e2bf8b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(delayTime)}, null, patchRedirect, true, "6e3ed0c3595dc4c50ead24144e2bf8b4");
            return;
        }
        // delayTime is printed as given, next to currentUrl; its unit is not set by this method.
        XVoiceLogger.logRtmp("start reconnect rtmp, url : " + currentUrl + ", delayTime : " + delayTime);
    }

    public static void logDisconnectAndReconnect() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e396fa8092cf947bbc3a3e5275ad9d5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e396fa8092cf947bbc3a3e5275ad9d5a");
            return;
        }
        XVoiceLogger.logRtmp("disconnect and reconnet rtmp, url : " + currentUrl);
    }

    public static void logRemoveReconnect() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5fab6a44c6def84747bc407649c93979", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5fab6a44c6def84747bc407649c93979");
            return;
        }
        XVoiceLogger.logRtmp("remove reconnect rtmp, url : " + currentUrl);
    }

    public static void logCloseInner() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6979939c3e27068fe2edff98af401bfd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "6979939c3e27068fe2edff98af401bfd");
            return;
        }
        XVoiceLogger.logRtmp("close rtmp inner, url : " + currentUrl);
    }

    public static void reportRetryManyTimesFail(String url, int retyrNum) {
        if (PatchProxy.isSupport(new Object[]{url, new Integer(retyrNum)}, null, patchRedirect, true, "1f1a28464f70f79de47b3403d95aa4e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, new Integer(retyrNum)}, null, patchRedirect, true, "1f1a28464f70f79de47b3403d95aa4e1");
            return;
        }
        XVoiceLogger.logRtmp("retry many times fail, url : " + url + ", errorCode : " + retyrNum);
        // Logs once here and again inside reportErrorWithIp. The retry number travels only inside
        // the errorMessage text, so 5 becomes "errorCode : 5", and the report code is fixed at
        // 127.
        reportError("retry many times fail", url, 127, "errorCode : " + retyrNum);
    }

    public static void reportFrameQueueFull(int queueSize) {
        if (PatchProxy.isSupport(new Object[]{new Integer(queueSize)}, null, patchRedirect, true, "eca50f8f2def011cf245ebf3231ad49a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(queueSize)}, null, patchRedirect, true, "eca50f8f2def011cf245ebf3231ad49a");
            return;
        }
        // Fixed code 206; the url comes from currentUrl, not from an argument.
        final int reportCode = 206;
        XVoiceLogger.logRtmp(
                "frame queue full, url : " + currentUrl + ", queueSize : " + queueSize + ", code : " + reportCode);

        Map<String, Object> params = new HashMap<>();
        params.put("url", currentUrl);
        params.put("queueSize", queueSize);
        // The map holds currentUrl and queueSize; no errorMsg key is sent.
        ErrorReporter.report(reportCode, "frame queue full", params);
    }

    public static void reportFrameQueueAddError(Exception exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, null, patchRedirect, true, "c454b173523be76a7c4fed326612f257", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, null, patchRedirect, true, "c454b173523be76a7c4fed326612f257");
            return;
        }
        // Code 207 with currentUrl as the url; a null exception is ignored by reportThrowable.
        reportThrowable(207, currentUrl, exception, "frame queue add error");
    }

    public static void logQueueFullSaveAudio(boolean result) {
        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "0f6d8f9aacc862ac5dfdb228d2725476", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "0f6d8f9aacc862ac5dfdb228d2725476");
            return;
        }
        // Written to the audio log channel rather than the RTMP one, and nothing is reported.
        XVoiceLogger.logAudio("queue full to save audio, result : " + result);
    }

    public static void reportSecureErrorOverCount(int count, String secure) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), secure}, null, patchRedirect, true, "a5f74ac9b8140c7e86f630e7a661b367", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), secure}, null, patchRedirect, true, "a5f74ac9b8140c7e86f630e7a661b367");
            return;
        }
        // Logged through the error channel; count and secure appear only in this line.
        XVoiceLogger.logRtmpError("reconnect with no secure:" + secure + ",count:" + count);
        // Sent to MonitorReporter under a metric path with the value -5000 rather than to
        // ErrorReporter, so no params map is built.
        MonitorReporter.report("rtmp/xvoice/error/secureErrorOverCount", -5000);
    }

    /**
     * Each call bumps one in-memory counter; when more than 30 s have passed since the last
     * persist, the counters are merged into StorageUtil, first emitting the stored totals as a
     * daily record if the stored save time is on another day. lastTeSaveTime starts at 0 after
     * each process start, so the first call after launch always reaches the persist branch.
     */
    public static void recordEncryptResult(boolean result) {
        if (PatchProxy.isSupport(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "bae97fcfb7fdcfec81e596dd9eb527ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "bae97fcfb7fdcfec81e596dd9eb527ff");
            return;
        }
        if (result) {
            teSuccessCount++;
        } else {
            teFailCount++;
        }

        long currentTime = System.currentTimeMillis();
        // Storage is written only when more than 30000 ms have passed since the last persist in
        // this process; between persists the counts only grow in memory, and counts not yet
        // persisted when the process ends are not kept.
        if (currentTime - lastTeSaveTime > 30 * 1000L) {
            //重启后取之前统计，隔天来统计之前的天数
            long lastSaveTime = StorageUtil.getLong(KEY_LAST_TE_SAVE_TIME);
            // Missing count keys read as 0, so the first persist adds onto zero.
            long storageSuccessCount = StorageUtil.getLongOrDefault(KEY_TE_SUCCESS_COUNT, 0L);
            long storageFailCount = StorageUtil.getLongOrDefault(KEY_TE_FAIL_COUNT, 0L);
            // The day change is judged between now and the stored save time, not lastTeSaveTime,
            // so a restart on a later day still closes out the earlier day's totals.
            if (!isSameDay(currentTime, lastSaveTime)) {
                // Example: storage holds 10 successes and 2 failures saved yesterday, memory holds
                // 5 and 1. The record logs 10 and 2 under yesterday's date, and storage restarts
                // at 5 and 1 for today.
                JSONObject hashObject = new JSONObject();
                try {
                    hashObject.put("success_count", storageSuccessCount);
                    hashObject.put("fail_count", storageFailCount);
                    hashObject.put("date", dateFormat.format(lastSaveTime));//用上次日期
                } catch (Exception e) {
                    // A JSON error is only printed; the object, with whatever fields were put, is
                    // still logged below.
                    e.printStackTrace();
                }
                CarrierLogger.log("qcs.xvoice", "trans_encrypt_rate", hashObject.toString());
                // The in-memory counts are stored on their own, so the new day starts from the
                // counts gathered since the last persist.
                lastTeSaveTime = currentTime;
                StorageUtil.putLong(KEY_LAST_TE_SAVE_TIME, lastTeSaveTime);
                StorageUtil.putLong(KEY_TE_SUCCESS_COUNT, teSuccessCount);
                StorageUtil.putLong(KEY_TE_FAIL_COUNT, teFailCount);
            } else {
                // Same day: the in-memory counts are added onto the stored totals, e.g. stored 10
                // and 2 plus memory 5 and 1 become 15 and 3.
                lastTeSaveTime = currentTime;
                StorageUtil.putLong(KEY_LAST_TE_SAVE_TIME, lastTeSaveTime);
                StorageUtil.putLong(KEY_TE_SUCCESS_COUNT, storageSuccessCount + teSuccessCount);
                StorageUtil.putLong(KEY_TE_FAIL_COUNT, storageFailCount + teFailCount);
            }
            // counts held in memory are now persisted; keep only those since this save
            teSuccessCount = 0;
            teFailCount = 0;
        }
        // Only failures log, and at most one line per 3000 ms. lastEncryptErrorLogTime starts at
        // 0, so the first failure always logs; counting above happens regardless of this throttle.
        if (!result && currentTime - lastEncryptErrorLogTime > 3 * 1000L) {
            lastEncryptErrorLogTime = currentTime;
            XVoiceLogger.logRtmpError("publishAudioData:encrypt error");
        }
    }

    /**
     * Turns both times into whole-day numbers counted from a boundary 16 hours after each UTC
     * midnight, which is midnight in UTC+8, then compares them. The test is symmetric, so
     * recordEncryptResult passing now first and the stored time second gives the same answer.
     */
    private static boolean isSameDay(long last, long current) {
        if (PatchProxy.isSupport(new Object[]{new Long(last), new Long(current)}, null, patchRedirect, true, "b275913e280dddc84fd37a40b74f9a3a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Long(last), new Long(current)}, null, patchRedirect, true, "b275913e280dddc84fd37a40b74f9a3a");
        }
        // Example: 143999 s after the epoch gives (143999 - 57600) / 86400 = 0, while 144000 s
        // gives 86400 / 86400 = 1, so one second apart across 16:00 UTC counts as two different
        // days.
        return (last / 1000L - 16 * 60 * 60L) / (24 * 60 * 60L) == (current / 1000L - 16 * 60 * 60L) / (24 * 60 * 60L);
    }

}
