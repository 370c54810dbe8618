/*
 * Turns audio recording and upload events into local log lines through XVoiceLogger.logMss and,
 * for failures, into remote error reports through ErrorReporter. The public methods pick a fixed
 * code and message prefix and funnel into two private helpers. reportError handles Throwable
 * failures and sends the throwable itself. reportErrorMessage handles text failures and wraps the
 * text in an extra map under the key errorMsg. The log-only methods write one line each and report
 * nothing remotely. Each method first asks PatchProxy whether to hand the call to accessDispatch,
 * and if so its own body does not run.
 */
package com.meituan.rtmp;

import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.report.ErrorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供对录制音频过程中事件打点事件，用于本地日志记录和远端打点
 */

public final class RecorderLogs {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Remote error code for local file save failures, used only by reportSaveFileError through
     * reportError.
     */
    public final static int FILE_ERROR_CODE = -7001;
    /**
     * Remote error code for upload start failures, used only by reportUploadStartFail through
     * reportErrorMessage.
     */
    public final static int MSS_ERROR_CODE = -7002;

    private static void reportError(int code, String streamId, Throwable err, String info) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(code), streamId, err, info}, null, patchRedirect, true, "f83ea92836cc0cde458112a2858288ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(code), streamId, err, info}, null, patchRedirect, true, "f83ea92836cc0cde458112a2858288ad");
        } else if (err != null) {
            // Both getMessage and toString are logged because the message alone may be null and
            // does not name the exception type.
            XVoiceLogger.logMss(info + ", streamId : " + streamId + ", errMsg : " + err.getMessage() +
                    ", errorInstant : " + err.toString() + ", code : " + code);
            ErrorReporter.reportThrowable(code, err);
        }
    }

    private static void reportErrorMessage(String info, String streamId, int code, String errMsg) {
        if (PatchProxy.isSupport(new Object[]{info, streamId, Integer.valueOf(code), errMsg}, null, patchRedirect, true, "a002a868ffd7ba737174905b45ce854e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{info, streamId, Integer.valueOf(code), errMsg}, null, patchRedirect, true, "a002a868ffd7ba737174905b45ce854e");
        } else {
            // This path has no null guard: a null errMsg is logged as the text null and stored as
            // a null map value, which HashMap accepts.
            XVoiceLogger.logMss(info + ", streamId : " + streamId + ", errMsg : " + errMsg + ", code : " + code);
            Map<String, Object> extra = new HashMap<>();
            extra.put("errorMsg", errMsg);
            ErrorReporter.reportExtra(code, extra);
        }
    }

    public static void reportSaveFileError(String streamId, Throwable err) {
        if (PatchProxy.isSupport(new Object[]{streamId, err}, null, patchRedirect, true, "810b1d2a747cee9fa0f32e71d1915016", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId, err}, null, patchRedirect, true, "810b1d2a747cee9fa0f32e71d1915016");
        } else {
            // info becomes the log prefix, e.g. streamId s1 with an IOException gives "save file
            // error, streamId : s1, errMsg : ..., code : -7001".
            reportError(FILE_ERROR_CODE, streamId, err, "save file error");
        }
    }

    public static void reportUploadStartFail(String streamId, String errMsg) {
        if (PatchProxy.isSupport(new Object[]{streamId, errMsg}, null, patchRedirect, true, "33d3f7142d6f2ce1958dd6a8b9ce249b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId, errMsg}, null, patchRedirect, true, "33d3f7142d6f2ce1958dd6a8b9ce249b");
        } else {
            reportErrorMessage("mss upload start fail", streamId, MSS_ERROR_CODE, errMsg);
        }
    }

    public static void logUploadStart(String streamId) {
        if (PatchProxy.isSupport(new Object[]{streamId}, null, patchRedirect, true, "52e25d24e394d29dd11c6b50046056bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId}, null, patchRedirect, true, "52e25d24e394d29dd11c6b50046056bd");
        } else {
            XVoiceLogger.logMss("mss upload start , streamId : " + streamId);
        }
    }

    public static void logQueueEmpty(String streamId) {
        if (PatchProxy.isSupport(new Object[]{streamId}, null, patchRedirect, true, "519e4e59940e7831d4f9933d34aead1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId}, null, patchRedirect, true, "519e4e59940e7831d4f9933d34aead1d");
        } else {
            XVoiceLogger.logMss("frame queue empty , streamId : " + streamId);
        }
    }

    public static void logSaveSuccess(String streamId) {
        if (PatchProxy.isSupport(new Object[]{streamId}, null, patchRedirect, true, "8083fdefc3ad2990cc0c3a48be934f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId}, null, patchRedirect, true, "8083fdefc3ad2990cc0c3a48be934f27");
        } else {
            XVoiceLogger.logMss("save file success , streamId : " + streamId);
        }
    }

    /**
     * Uses the same prefix as logUploadStart, so both kinds of line can be found by searching for
     * "mss upload start , streamId :".
     */
    public static void logUploadStartDetail(String streamId, String fileName, String filePath) {
        if (PatchProxy.isSupport(new Object[]{streamId, fileName, filePath}, null, patchRedirect, true, "5e08d4d4b2f1721b9315f4e8a890445e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId, fileName, filePath}, null, patchRedirect, true, "5e08d4d4b2f1721b9315f4e8a890445e");
        } else {
            XVoiceLogger.logMss("mss upload start , streamId : " + streamId + ", fileName : " +
                    fileName + ", filePath : " + filePath);
        }
    }
}
