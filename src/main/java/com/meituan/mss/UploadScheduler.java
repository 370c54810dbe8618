/*
 * Uploads one segment file per call to the object store. upload reads the whole file into memory
 * and puts it inside the bucket set by initXVoice. The key is the segment's own bucket field, a
 * slash, then the file name. Each outcome goes both to MssReporter and to the listener. A read
 * failure is reported as a local failure with no result. A refusal from the store is copied into
 * HttpErrorInfo for the reporter and into UploadResult for the listener. The log and environment
 * switches are only stored and returned here.
 */
package com.meituan.mss;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

import standin.storage.ObjectStore;

/**
 * Uploads one segment file to the storage service under &lt;streamId&gt;/&lt;file name&gt; in the bucket
 * given at init, and tells the listener the object URL or why it failed.
 */
public final class UploadScheduler {
    /** Told of each upload's outcome. */
    public interface UploadListener {
        /**
         * Receives the URL the store returned for the put, together with the segment that was
         * uploaded.
         */
        void onSuccess(String url, SegmentInfo segmentInfo);

        /** httpError: the service answered with an error (result holds it), else a local failure. */
        void onFailure(String message, SegmentInfo segmentInfo, boolean httpError, UploadResult result);
    }

    /** The service's answer to a failed upload. */
    public static final class UploadResult {
        public int httpCode;
        public String sCode;
        public String sFile;
    }

    /** The same answer as the reporter logs it. */
    public static final class HttpErrorInfo {
        public int httpCode;
        public String scode;
        public String sfile;
    }

    private static final UploadScheduler INSTANCE = new UploadScheduler();
    private Context context;
    private String bucket;
    private String appKey;
    /**
     * Volatile, so a switch set on one thread is read by others without locking.
     */
    private volatile boolean logEnabled;
    private volatile int environment;

    public static UploadScheduler getInstance() {
        return INSTANCE;
    }

    public void initXVoice(Context context, String bucket, String appKey) {
        // Keeps the application context, not the one passed in, so this long-lived singleton does
        // not hold on to an Activity.
        this.context = context == null ? null : context.getApplicationContext();
        this.bucket = bucket;
        this.appKey = appKey;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setEnvironment(int env) {
        this.environment = env;
    }

    public int getEnvironment() {
        return environment;
    }

    public void upload(SegmentInfo segmentInfo, UploadListener listener) {
        // A null segment or listener returns silently, and no callback fires.
        if (segmentInfo == null || listener == null) {
            return;
        }
        File file = new File(segmentInfo.path);
        byte[] body;
        try {
            // The whole file is buffered because put takes a byte array. A large segment costs its
            // full size in memory.
            body = readAll(file);
        } catch (IOException e) {
            // String.valueOf turns a null exception message into the text "null" rather than
            // passing null on.
            MssReporter.reportUploadFail(segmentInfo.path, segmentInfo.bucket, String.valueOf(e.getMessage()));
            listener.onFailure(String.valueOf(e.getMessage()), segmentInfo, false, null);
            return;
        }
        try {
            // Example: a segment whose bucket field is s1 and whose file is 0_10.aac is stored
            // under s1/0_10.aac, inside the bucket given at init.
            String url = ObjectStore.getInstance().put(bucket, segmentInfo.bucket + "/" + file.getName(), body);
            MssReporter.reportUploadSuccess(url, segmentInfo.path, segmentInfo.bucket);
            listener.onSuccess(url, segmentInfo);
        } catch (ObjectStore.Refused e) {
            HttpErrorInfo info = new HttpErrorInfo();
            info.httpCode = e.httpCode;
            info.scode = e.sCode;
            info.sfile = file.getName();
            MssReporter.reportUploadFailWithHttp(segmentInfo.path, segmentInfo.bucket, e.getMessage(), info);
            UploadResult result = new UploadResult();
            result.httpCode = e.httpCode;
            result.sCode = e.sCode;
            result.sFile = file.getName();
            listener.onFailure(e.getMessage(), segmentInfo, true, result);
        }
    }

    private static byte[] readAll(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies 8 KB at a time until read reports end of stream. try-with-resources closes
            // the stream even when a read throws.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
