/*
 * Turns recording and encoding lifecycle events into text lines on two logging channels and, for
 * failures and a few notable events, also sends a numeric code, a throwable or a small key-value
 * map to an error reporter. Every method is a static one-shot call. The only shared state is the
 * static stream id, which the audio-channel messages without an id argument read at call time, so
 * it must be set first for those lines to name a stream. Encode-stage messages use the encode
 * channel and recorder-stage messages use the audio channel.
 */
package com.meituan.rtmp;

import com.meituan.rtmp.base.report.XVoiceLogger;
import com.meituan.rtmp.report.ErrorReporter;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class RecordLogger {
    public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_STOPPED = 2;
    /**
     * Null until setStreamId runs, and string concatenation then prints it as "null".
     */
    public static String streamId;

    /**
     * Replaces the id for all later messages. Lines already logged keep the id that was current
     * when they were written.
     */
    public static void setStreamId(String streamId) {
        RecordLogger.streamId = streamId;
    }

    public static void logEncodeStart(int streamIndex) {
        XVoiceLogger.logEncode("encode start, code : " + streamIndex);
    }

    public static void logEncodeStartRepeat(int streamIndex) {
        XVoiceLogger.logEncode("encode start repeat, code : " + streamIndex);
    }

    public static void logEncodeInitFailed(Throwable throwable) {
        XVoiceLogger.logEncode("encode init failed, " + formatError(throwable));
        // The report is sent even when throwable is null, unlike logAndReportError, which skips
        // both the log and the report for null.
        ErrorReporter.reportThrowable(-8002, throwable);
    }

    public static void logEncodeStartFailed(Throwable throwable) {
        XVoiceLogger.logEncode("encode start failed, " + formatError(throwable));
        ErrorReporter.reportThrowable(-8003, throwable);
    }

    public static void logEncodeStartSuccess(int streamIndex) {
        XVoiceLogger.logEncode("encode start success, code : " + streamIndex);
    }

    public static void logEncodeStartLoop(String errorMsg) {
        XVoiceLogger.logEncode("encode start loop, msg : " + errorMsg);
    }

    public static void logEncodeStop() {
        XVoiceLogger.logEncode("encode stop");
    }

    public static void logEncodeStopFail(Throwable throwable) {
        XVoiceLogger.logEncode("encode stop fail, errorType : " + formatError(throwable));
        ErrorReporter.reportThrowable(-8006, throwable);
    }

    /**
     * Joins the message with toString. For example, an IOException with message "x" gives
     * errorType: x, errorMsg : java.io.IOException: x. For null it returns an empty string, so a
     * caller's line ends in a bare comma and space.
     */
    public static String formatError(Throwable throwable) {
        if (throwable != null) {
            return "errorType: " + throwable.getMessage() + ", errorMsg : " + throwable.toString();
        } else {
            return "";
        }
    }

    /**
     * Sends the report before writing the log line, with the boxed cache size under the cacheSize
     * key.
     */
    public static void logEncodeStopCacheNotEmpty(int size) {
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("cacheSize", size);
        ErrorReporter.reportExtra(-8007, extraInfo);
        XVoiceLogger.logEncode("encode stop but cacheData not empty, cacheSize : " + size);
    }

    /**
     * Unlike the fixed-code helpers, the caller chooses the code, and that same value is both
     * printed and reported.
     */
    public static void logEncodeDataFail(int errorCode, Throwable throwable) {
        XVoiceLogger.logEncode("encode data fail, errorCode : " + errorCode +  ", " + formatError(throwable));
        ErrorReporter.reportThrowable(errorCode, throwable);
    }

    public static void logEncodeRecoveryStart(int failSource, boolean isInner) {
        XVoiceLogger.logEncode("encode recovery start, failSource : " + failSource + ", isInner : " + isInner);
    }

    public static void logEncodeRecoveryReleaseFail(Throwable throwable) {
        XVoiceLogger.logEncode("encode recovery release fail, " + formatError(throwable));
        ErrorReporter.reportThrowable(-8005, throwable);
    }

    public static void logStartNewAudio(String streamID, String publishUrl) {
        XVoiceLogger.logAudio("start new audio, streamId : " + streamID +", publishUrl : " + publishUrl);
    }

    public static void logStartNewAudioRecordFail(String streamID) {
        XVoiceLogger.logAudio("start new audio record fail, streamID : " + streamID);
    }

    /**
     * Logs the shared id rather than a parameter, then reports a tagged event map that carries the
     * record source under the recodeSource key.
     */
    public static void logStartSuccess(int recordSource) {
        XVoiceLogger.logAudio("start Success, streamId : " + streamId);
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("tag", "start_record_success_every");
        extraInfo.put("recodeSource", recordSource);
        ErrorReporter.reportEvent(extraInfo);
    }

    public static void logStartAudio(int recordSource, boolean isRecording) {
        XVoiceLogger.logAudio("start audio, streamId : " + streamId + ", recordSource : " + recordSource + ", isRunning : " + isRecording);
    }

    public static void logInitAudioFail(Exception e) {
        logAndReportError("init audio fail", streamId, e, -8007);
    }

    /**
     * For a null throwable nothing happens: there is neither a log line nor a report. The streamId
     * parameter shadows the static field. The wrappers below pass the field, so the printed id is
     * the current shared one.
     */
    public static void logAndReportError(String errorLogMsg, String streamId , Throwable throwable, int errorCode) {
        if (throwable != null) {
            XVoiceLogger.logAudio(errorLogMsg + ", streamId : " + streamId + ", errMsg : " + throwable.getMessage()+ ", errorInstant : " + throwable.toString() +  ", code : " + errorCode);
            ErrorReporter.reportThrowable(errorCode, throwable);
        }
    }

    /**
     * The state value travels in the extra map, and the reported code stays fixed.
     */
    public static void logStartAudioStateError(int recordState) {
        XVoiceLogger.logAudio("start audio state error, streamId : " + streamId + ", recordState : " + recordState);
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("recordState", recordState);
        ErrorReporter.reportExtra(-8011, extraInfo);
    }

    public static void logStartAudioException(Exception e) {
        logAndReportError("start audio throw Exception", streamId, e, -8010);
    }

    public static void logResetStateAndRelease() {
        XVoiceLogger.logAudio("reset state and release last record, streamId : " + streamId);
    }

    public static void logRecordStopError(Exception e) {
        logAndReportError("record stop error", streamId, e, -8008);
    }

    /**
     * Writes the same text as logRecordStopError, so only the reported code tells the two apart.
     */
    public static void logRecordStopFailure(Exception e) {
        logAndReportError("record stop error", streamId, e, -8015);
    }

    public static void logRecordStop() {
       XVoiceLogger.logAudio("reocd stop, streamId : " + streamId);
    }

    public static void logRecordDataEmpty() {
        XVoiceLogger.logAudio("record data empty, streamId : " + streamId);
        // Reports the bare code with no throwable or extra data.
        ErrorReporter.reportCode(-8016);
    }

    /**
     * The recorder's own error code goes into the extra map, while the fixed code -8017 is the one
     * reported.
     */
    public static void logRecordDataFail(int errorCode) {
        XVoiceLogger.logAudio("record data fail, streamId : " + streamId + ", errorCode : " + errorCode);
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("errorCode", errorCode);
        ErrorReporter.reportExtra(-8017, extraInfo);
    }

    /**
     * Same text as logRecordDataFail but with no error code and no report.
     */
    public static void logRecordDataError() {
        XVoiceLogger.logAudio("record data fail, streamId : " + streamId);
    }

    public static void logRecordRecoveryMultiFail() {
        XVoiceLogger.logAudio("record recovery multi fail, streamId : " + streamId);
        ErrorReporter.reportCode(-8012);
    }

    public static void logRecordReadMute() {
        XVoiceLogger.logAudio("record read mute, streamId : " + streamId);
        ErrorReporter.reportCode(-8013);
    }

    public static void logRecordStartSuccess() {
        XVoiceLogger.logAudio("record start success, streamId : " + streamId);
    }

    public static void logRecordRecoverySuccess() {
        XVoiceLogger.logAudio("record recovery success, streamId : " + streamId);
    }

    public static void logRecordReadDataStart() {
        XVoiceLogger.logAudio("record read data start, streamId : " + streamId);
    }

    public static void logRecordReadDataExit() {
        XVoiceLogger.logAudio("record read data exit, streamId : " + streamId);
    }

    public static void logRecordRetryStart() {
        XVoiceLogger.logAudio("record retry start, streamId : " + streamId);
    }

    public static void logRecordRetryDelay() {
        XVoiceLogger.logAudio("record retry delay, streamId : " + streamId);
    }

    /**
     * Takes its id as an argument instead of reading the shared field, so it can name a stream
     * other than the current one.
     */
    public static void logRestartAudioRecord(int recordSource, String recordStreamID, boolean isStartMuxer) {
        XVoiceLogger.logAudio("restartAudioRecord : recordSource: " + recordSource + ", streamId : " + recordStreamID + ", isStartMuxer: " + isStartMuxer);
    }

    public static void logRecordResampleError() {
        XVoiceLogger.logAudio("record resample error, streamId : " + streamId);
        ErrorReporter.reportCode(-8018);
    }

    /**
     * Uses the encode channel and the caller's id, not the shared field.
     */
    public static void logDataEncodeComplete(long dataEncodeCompleteSize, String recordStreamID) {
        XVoiceLogger.logEncode("data has encode complete to rtmp, size: " + dataEncodeCompleteSize + ", streamId : " + recordStreamID);
    }
}
