/*
 * Builds the log lines and coded error events for an audio-file upload pipeline and its url
 * reporting step. Methods marked "record" in their comments only write a text line through
 * XVoiceLogger.logMss. Methods marked "code" also fill a map of extras and pass it with one of the
 * -700x codes to reportEvent, which forwards to ReportGateway under the "mss" category.
 * reportFileEncrypt instead sends a JSON string to CarrierLogger. Every method except setStreamId
 * first asks PatchProxy whether a replacement is installed and, if so, dispatches to it and skips
 * its own body. The stream id set through setStreamId is shared state read only by the two
 * stop-related methods.
 */
package com.meituan.mss;

import com.meituan.mss.net.UploadRequest;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.base.report.ReportGateway;
import com.meituan.rtmp.base.report.XVoiceLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 对外提供的日志上报接口
 */
public final class MssReporter {

    /**
     * Handed to each PatchProxy.isSupport and accessDispatch call below; no code in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read only by reportUploadStop and reportStartAfterStop, which take no stream id argument;
     * until setStreamId runs it is null and string concatenation prints "null" in their log lines.
     */
    public static String currentStreamId; //当前streamId
    public final static int MODE_ONE = 1;
    public final static int MODE_TWO = 2;

    //code
    private final static int ERR_FILE_NOT_EXISTS = -7001; //文件不存在
    /**
     * These codes are the second argument to reportEvent: -7002 from both upload-fail methods,
     * -7003 from reportMssUrlFail, -7004 from reportMssUrlException and -7005 from
     * reportMaxRetryFail.
     */
    private final static int ERR_UPLOAD_FAIL = -7002; //上传失败
    private final static int ERR_RECOVER_UPLOAD_FAIL = -7003; //上报mss url失败
    private final static int ERR_URL_UPLOAD_FAIL = -7004; //上报mss url异常
    private final static int ERR_MAX_RETRY = -7005; //上传mss达到最大重试次数


    public static void setStreamId(String streamId) {
        MssReporter.currentStreamId = streamId;
    }


    //上报接口

    //文件不存在
    public static void reportFileNotExists(String streamId, String appKey) {
        // Patch guard: the arguments are boxed into an Object[] with this method's own key string,
        // and when isSupport returns true the call goes to accessDispatch and the method returns
        // before its own body runs.
        if (PatchProxy.isSupport(new Object[]{streamId, appKey}, null, changeQuickRedirect, true, "a5ef6e60f63f13317fb272ca45abf10e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId, appKey}, null, changeQuickRedirect, true, "a5ef6e60f63f13317fb272ca45abf10e");
            return;
        }
        reportUploadError("upload path file not exists", streamId, appKey, ERR_FILE_NOT_EXISTS); //msg: upload path file not exist, code: -7001
    }

    private static void reportUploadError(String msg, String streamId, String appKey, int code) {
        if (PatchProxy.isSupport(new Object[]{msg, streamId, appKey, Integer.valueOf(ERR_FILE_NOT_EXISTS)}, null, changeQuickRedirect, true, "58b447a91f4a0ddbddbd91b34ef4195c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msg, streamId, appKey, Integer.valueOf(ERR_FILE_NOT_EXISTS)}, null, changeQuickRedirect, true, "58b447a91f4a0ddbddbd91b34ef4195c");
            return;
        }
        XVoiceLogger.logMss(msg + ", streamId : " + streamId + ", errMsg : " + appKey + ", code : " + ERR_FILE_NOT_EXISTS);

        // The extras carry exactly two keys, errorMsg and voice-id, and are then sent as a coded
        // event.
        Map<String, Object> map = new HashMap<>();
        map.put("errorMsg", appKey);
        map.put("voice-id", streamId);
        reportEvent(ERR_FILE_NOT_EXISTS, map);
    }

    /**
     * Single exit to ReportGateway for every coded failure in this class; the extras map is passed
     * through as built by the caller, so its keys are whatever that caller put in.
     */
    public static void reportEvent(int code, Map<String, Object> extras) {
        if (PatchProxy.isSupport(new Object[]{code, extras}, null, changeQuickRedirect, true, "a41385c28f8d02edca6a77edb9304f21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code, extras}, null, changeQuickRedirect, true, "a41385c28f8d02edca6a77edb9304f21");
            return;
        }
        ReportGateway.reportCode("mss", code, extras);
    }


    /**
     * record
     */
    public static void reportUploadStop() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "161ca0e5b7e87c7355cd3115407b2906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "161ca0e5b7e87c7355cd3115407b2906");
            return;
        }
        // Log only, no event; the stream id comes from the shared field rather than a parameter.
        XVoiceLogger.logMss("mss upload stop , streamId : " + currentStreamId);
    }

    /**
     * record
     */
    public static void reportStartAfterStop() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "945ab49efd89ac2b2a0606f44fdb559e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "945ab49efd89ac2b2a0606f44fdb559e");
            return;
        }
        // Same shared-field log as reportUploadStop, used for a start that comes after a stop.
        XVoiceLogger.logMss("start when has stop , streamId : " + currentStreamId);
    }

    /**
     * record
     */
    public static void reportUploadSuccess(String accUrl, String filePath, String streamId) {
        if (PatchProxy.isSupport(new Object[]{accUrl, filePath, streamId}, null, changeQuickRedirect, true, "a218c0c870cbc487ec74d36d005eb1ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{accUrl, filePath, streamId}, null, changeQuickRedirect, true, "a218c0c870cbc487ec74d36d005eb1ed");
            return;
        }
        // Log only; a successful upload produces no ReportGateway event.
        XVoiceLogger.logMss("upload success, streamId : " + streamId + ", aacUrl : " + accUrl + ", filePath : " + filePath);
    }

    /**
     * code
     * 上传失败
     */
    public static void reportUploadFail(String filePath, String streamId, String accUrl) {
        if (PatchProxy.isSupport(new Object[]{filePath, streamId, accUrl}, null, changeQuickRedirect, true, "1d258d16fbc2202b6061f856bb28648e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filePath, streamId, accUrl}, null, changeQuickRedirect, true, "1d258d16fbc2202b6061f856bb28648e");
            return;
        }

        // The third argument is written to the log and to the map under the errorMsg label.
        XVoiceLogger.logMss("upload fail, streamId : " + streamId + ", filePath : " + filePath + ", errMsg : " + accUrl + ", code : " + ERR_UPLOAD_FAIL);

        Map<String, Object> map = new HashMap<>();
        map.put("errorMsg", accUrl);
        // Three keys: errorMsg, voice-id and filePath.
        map.put("voice-id", streamId);
        map.put("filePath", filePath);
        reportEvent(ERR_UPLOAD_FAIL, map);
    }

    /**
     * code
     * 上传失败
     */
    public static void reportUploadFailWithHttp(String filePath, String streamId, String accUrl, UploadScheduler.HttpErrorInfo errorInfo) {
        if (PatchProxy.isSupport(new Object[]{filePath, streamId, accUrl, errorInfo}, null, changeQuickRedirect, true, "6a803c1f69708a550335ab917629d2dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{filePath, streamId, accUrl, errorInfo}, null, changeQuickRedirect, true, "6a803c1f69708a550335ab917629d2dd");
            return;
        }

        // The HTTP part is appended only when errorInfo is non-null; with a null errorInfo the
        // line is identical to the one from reportUploadFail.
        XVoiceLogger.logMss("upload fail, streamId : " + streamId + ", filePath : " + filePath + ", errMsg : " + accUrl + ", code : " + ERR_UPLOAD_FAIL + (errorInfo != null ? (", httpcode : " + errorInfo.httpCode + ", scode : " + errorInfo.scode + ", sfile : " + errorInfo.sfile) : ""));

        Map<String, Object> map = new HashMap<>();
        map.put("errorMsg", accUrl);
        map.put("voice-id", streamId);
        map.put("filePath", filePath);

        // Same null rule for the map: with errorInfo present the event carries the three keys of
        // reportUploadFail plus httpcode, scode and sfile, all under code -7002.
        if (errorInfo != null) {
            map.put("httpcode", errorInfo.httpCode);
            map.put("scode", errorInfo.scode);
            map.put("sfile", errorInfo.sfile);
        }
        reportEvent(ERR_UPLOAD_FAIL, map);
    }

    /**
     * record
     * 上报mss url
     */
    public static void reportMssUrl(String streamId, String url, long startTime, long endTime, boolean isRecover) {
        // The boolean travels to the patch guard as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(new Object[]{streamId, url, startTime, endTime, Byte.valueOf(isRecover ? (byte)1 : 0)}, null, changeQuickRedirect, true, "98e2a7a65f2cb202ebd4733e62fb8700", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId, url, startTime, endTime, Byte.valueOf(isRecover ? (byte)1 : 0)}, null, changeQuickRedirect, true, "98e2a7a65f2cb202ebd4733e62fb8700");
            return;
        }

        // Log only; isRecover appears in the text but no event is raised.
        XVoiceLogger.logMss("upload mss url, streamId : " + streamId + ", aacUrl : " + url + ", startTime : " + startTime + ", endTime : " + endTime + ", isRecover : " + isRecover);
    }

    /**
     * code
     * 上报mss url失败
     */
    public static void reportMssUrlFail(Throwable t, boolean isRecover, UploadRequest request) {
        if (PatchProxy.isSupport(new Object[]{t, Byte.valueOf(isRecover ? (byte)1 : 0), request}, null, changeQuickRedirect, true, "950f1454fcf6835f4eca108677845a9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{t, Byte.valueOf(isRecover ? (byte)1 : 0), request}, null, changeQuickRedirect, true, "950f1454fcf6835f4eca108677845a9f");
            return;
        }

        // With either argument null the method returns without logging or reporting anything.
        if (t == null || request == null) {
            return;
        }
        // For new IOException("timeout"), getMessage gives "timeout" and toString gives
        // "java.io.IOException: timeout"; both go into the log and the event.
        String errMsg = t.getMessage();
        String errorInstant = t.toString();
        String accUrl = "";
        // Only the first item's url is reported; a null or empty item list leaves accUrl as "".
        if (request.items != null && request.items.size() > 0) {
            accUrl = request.items.get(0).url;
        }

        XVoiceLogger.logMss("upload mss url fail, streamId : " + request.streamId + ", aacUrl : " + accUrl + ", isRecover : " + isRecover + ", errMsg : " + errMsg + ", errorInstant : " + errorInstant + ", code : " + ERR_RECOVER_UPLOAD_FAIL);

        Map<String, Object> map = new HashMap<>();
        map.put("accUrl", accUrl);
        // isRecover goes into the map as a boxed Boolean.
        map.put("isRecover", isRecover);
        map.put("errorMsg", errMsg);
        map.put("voice-id", request.streamId);
        map.put("errorInstant", errorInstant);
        reportEvent(ERR_RECOVER_UPLOAD_FAIL, map);
    }

    /**
     * record
     * 上报mss url成功
     */
    public static void reportMssUrlSuccess(UploadRequest request) {
        if (PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, true, "57353cd9483fdc5f6a667a5b946398f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect, true, "57353cd9483fdc5f6a667a5b946398f8");
            return;
        }

        // A null request is dropped without a log line.
        if (request == null) {
            return;
        }

        String accUrl = "";
        // Same first-item rule as reportMssUrlFail, so an empty list logs an empty url.
        if (request.items != null && request.items.size() > 0) {
            accUrl = request.items.get(0).url;
        }
        XVoiceLogger.logMss("upload mss url success, streamId : " + request.streamId + ", aacUrl : " + accUrl);
    }

    /**
     * code
     * 发生异常，上传url失败
     */
    public static void reportMssUrlException(Throwable t, String streamId, String url) {
        if (PatchProxy.isSupport(new Object[]{t, streamId, url}, null, changeQuickRedirect, true, "6c49c39343cfa2afaa91e4738b0188b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{t, streamId, url}, null, changeQuickRedirect, true, "6c49c39343cfa2afaa91e4738b0188b1");
            return;
        }

        // Message and toString are taken as in reportMssUrlFail and logged with code -7004.
        String errMsg = t.getMessage();
        String errorInstant = t.toString();

        XVoiceLogger.logMss("upload mss url fail, streamId : " + streamId + ", aacUrl : " + url + ", errMsg : " + errMsg + ", errorInstant : " + errorInstant + ", code : " + ERR_URL_UPLOAD_FAIL);

        Map<String, Object> map = new HashMap<>();
        map.put("accUrl", url);
        map.put("errorMsg", errMsg);
        map.put("voice-id", streamId);
        map.put("errorInstant", errorInstant);
        // Unlike reportMssUrlFail, the map has no isRecover key and takes the url from the
        // argument, not from a request.
        reportEvent(ERR_URL_UPLOAD_FAIL, map);
    }

    /**
     * record
     * 保存mss url文件成功
     */
    public static void reportSaveUrlFileSuccess(String streamId, String url) {
        if (PatchProxy.isSupport(new Object[]{streamId, url}, null, changeQuickRedirect, true, "8b781dffb804b2e209abd80d5e358739", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId, url}, null, changeQuickRedirect, true, "8b781dffb804b2e209abd80d5e358739");
            return;
        }
        // Log only, written after a url line was appended to its cache file.
        XVoiceLogger.logMss("save mss url file success, streamId : " + streamId + ", aacUrl : " + url);
    }

    // record
    public static void reportUploadRetry(String streamId, String filePath, int failCount) {
        if (PatchProxy.isSupport(new Object[]{streamId, filePath, Integer.valueOf(failCount)}, null, changeQuickRedirect, true, "2d7139d8606f980132b099efa762ba4a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId, filePath, Integer.valueOf(failCount)}, null, changeQuickRedirect, true, "2d7139d8606f980132b099efa762ba4a");
            return;
        }
        // Log only; the count is the caller's running number of failed attempts.
        XVoiceLogger.logMss("mss upload retry, streamId : " + streamId + ", filePath : " + filePath + ", failCount : " + failCount);
    }

    // code
    public static void reportMaxRetryFail(String streamId, String filePath, int failCount) {
        if (PatchProxy.isSupport(new Object[]{streamId, filePath, Integer.valueOf(failCount)}, null, changeQuickRedirect, true, "109580df05193cd564c4605871f39dba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{streamId, filePath, Integer.valueOf(failCount)}, null, changeQuickRedirect, true, "109580df05193cd564c4605871f39dba");
            return;
        }
        // Log plus event under -7005 with keys filePath, failCount and voice-id.
        XVoiceLogger.logMss("mss upload fail max times, streamId : " + streamId + ", filePath : " + filePath + "failCount : " + failCount + ", code : " + ERR_MAX_RETRY);

        Map<String, Object> map = new HashMap<>();
        map.put("filePath", filePath);
        // failCount is autoboxed to Integer in the extras map.
        map.put("failCount", failCount);
        map.put("voice-id", streamId);
        reportEvent(ERR_MAX_RETRY, map);
    }

    //record
    public static void reportCacheUrl(String urlFileName) {
        if (PatchProxy.isSupport(new Object[]{urlFileName}, null, changeQuickRedirect, true, "b54a7d75c0ca665f908b74774e5bf71f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{urlFileName}, null, changeQuickRedirect, true, "b54a7d75c0ca665f908b74774e5bf71f");
            return;
        }
        // Log only; the argument is a cache file name, not a stream id.
        XVoiceLogger.logMss("upload cache mss url, fileName : " + urlFileName);
    }

    //excess local file
    public static void reportLocalFileOverflow(long curTotalSize, int deleteFileCount) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(curTotalSize), Integer.valueOf(deleteFileCount)}, null, changeQuickRedirect, true, "3da8c549896119878abb173eae7d1938", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(curTotalSize), Integer.valueOf(deleteFileCount)}, null, changeQuickRedirect, true, "3da8c549896119878abb173eae7d1938");
            return;
        }

        // Log only, giving the total size and how many files were deleted.
        XVoiceLogger.logMss("local mss file overflow, curTotalSize : " + curTotalSize + ", deleteFileCount : " + deleteFileCount);
    }

    //local file timeout
    public static void reportLocalFileTimeout(String fileAbsPath, long lastModifyedTime) {
        if (PatchProxy.isSupport(new Object[]{fileAbsPath, Long.valueOf(lastModifyedTime)}, null, changeQuickRedirect, true, "bb4afe1b0c13f50cc4ce672ed47b2b9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileAbsPath, Long.valueOf(lastModifyedTime)}, null, changeQuickRedirect, true, "bb4afe1b0c13f50cc4ce672ed47b2b9b");
            return;
        }
        // Log only; the timestamp is printed as the raw long it was given.
        XVoiceLogger.logMss("local mss file timeout, fileAbsPath : " + fileAbsPath + ", lastModifyedTime : " + lastModifyedTime);
    }

    //upload local file
    public static void reportLocalFileUpload(int fileMaxCnt) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(fileMaxCnt)}, null, changeQuickRedirect, true, "6e15a30f8ef8d668928364dfb3fae1d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(fileMaxCnt)}, null, changeQuickRedirect, true, "6e15a30f8ef8d668928364dfb3fae1d6");
            return;
        }
        // Log only, recording the file limit used for a local upload pass.
        XVoiceLogger.logMss("upload local mss file, fileMaxCnt : " + fileMaxCnt);
    }

    //reupload failed local files
    public static void reportReUploadFailFile(int fileSize) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(fileSize)}, null, changeQuickRedirect, true, "20b998d2c594160ad3e6008476b50f02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(fileSize)}, null, changeQuickRedirect, true, "20b998d2c594160ad3e6008476b50f02");
            return;
        }
        // Log only, giving the count passed in as fileSize.
        XVoiceLogger.logMss("reUpload fal mss file, fileSize : " + fileSize);
    }

    //file encrypt
    public static void reportFileEncrypt(boolean success, long cost, String orderId, int type, int retryCount) {
        // The success flag is boxed as a Byte 1 or 0 for the patch guard, like the other boolean
        // arguments in this class.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(success ? (byte)1 : 0), Long.valueOf(cost), orderId, Integer.valueOf(type), Integer.valueOf(retryCount)}, null, changeQuickRedirect, true, "a4ea040c1737081f2828fb9501d21b30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(success ? (byte)1 : 0), Long.valueOf(cost), orderId, Integer.valueOf(type), Integer.valueOf(retryCount)}, null, changeQuickRedirect, true, "a4ea040c1737081f2828fb9501d21b30");
            return;
        }
        // orderId is stored under "id" and type under "action"; no -700x code is involved.
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
            json.put("cost", cost);
            json.put("id", orderId);
            json.put("action", type);
            json.put("retry_count", retryCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Goes to CarrierLogger with tag "qcs.xvoice" and event "file_encrypt" instead of the mss
        // channels used by the other methods.
        CarrierLogger.log("qcs.xvoice", "file_encrypt", json.toString());
    }
}
