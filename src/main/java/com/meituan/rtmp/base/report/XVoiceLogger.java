/*
 * Tags log lines by subsystem and forwards them to QcsLogger. Each log* helper fixes a tag and
 * calls logInfo or logError, which build the logger tag "XVoice:" + tag + ":" and pass the message
 * unchanged at info or error level. A call is dropped only when both tag and message are empty,
 * and any Exception from QcsLogger is caught and printed rather than thrown to the caller. Every
 * method first offers the call to PatchProxy and skips its own body when a patch claims it.
 */
package com.meituan.rtmp.base.report;

import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class XVoiceLogger {
    /**
     * Each constant ends up inside the logger tag, e.g. logAudio("m") logs under "XVoice:audio:".
     */
    private static final String TAG_AUDIO = "audio";
    private static final String TAG_RTMP = "rtmp";
    private static final String TAG_ENCODE = "encode";
    private static final String TAG_MSS = "mss";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logAudio(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "95a72775ad802fd4c8e57bfc94d18605", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "95a72775ad802fd4c8e57bfc94d18605");
            return;
        }
        logInfo(TAG_AUDIO, message);
    }

    public static void logRtmp(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "531580dd9564b060e063af85da58bdc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "531580dd9564b060e063af85da58bdc3");
            return;
        }
        logInfo(TAG_RTMP, message);
    }

    public static void logRtmpError(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6305371fee27da1c0bc1c54c7cfb28c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6305371fee27da1c0bc1c54c7cfb28c7");
            return;
        }
        // Shares the rtmp tag with logRtmp, so only the log level separates the two.
        logError(TAG_RTMP, message);
    }

    public static void logEncode(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d3bd8de1b49b5f581e546c3f44016ccc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d3bd8de1b49b5f581e546c3f44016ccc");
            return;
        }
        logInfo(TAG_ENCODE, message);
    }

    public static void logMss(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3a5815ac74a252595e9af4f7c8cb847a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3a5815ac74a252595e9af4f7c8cb847a");
            return;
        }
        logInfo(TAG_MSS, message);
    }

    public static void logMssError(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5a0c87edd0346aa564698ebca47e1334", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5a0c87edd0346aa564698ebca47e1334");
            return;
        }
        logError(TAG_MSS, message);
    }

    public static void logDefault(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2ae36c34f2f312ac4b35bdbd98d27d17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2ae36c34f2f312ac4b35bdbd98d27d17");
            return;
        }
        // The empty tag still gets the prefix and separator, so the logger tag is "XVoice::".
        logInfo("", message);
    }

    public static void logInfo(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6347f6482ea18ab2dd1248ce6e6a577b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6347f6482ea18ab2dd1248ce6e6a577b");
        } else if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(message)) {
        } else {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("XVoice:");
                sb.append(tag);
                sb.append(":");
                // Example: logRtmp("connected") calls QcsLogger.info("XVoice:rtmp:", "connected").
                QcsLogger.info(sb.toString(), message);
            } catch (Exception e) {
                // An Exception from the logger stops here instead of reaching the streaming code;
                // its stack trace goes to standard error.
                e.printStackTrace();
            }
        }
    }

    public static void logError(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "2de7def48a336dbd6b4d02770162b930", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "2de7def48a336dbd6b4d02770162b930");
        } else if (TextUtils.isEmpty(tag) && TextUtils.isEmpty(message)) {
        } else {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("XVoice:");
                sb.append(tag);
                sb.append(":");
                // Example: logMssError("x") calls QcsLogger.error("XVoice:mss:", "x").
                QcsLogger.error(sb.toString(), message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
