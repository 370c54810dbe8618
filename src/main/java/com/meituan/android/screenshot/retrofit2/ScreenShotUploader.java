/*
 * Turns one multipart part into a Call that, when executed, rebuilds it as an OkHttp form body and
 * POSTs it to the upload URL taken from the shared screenshot settings at that moment. execute()
 * blocks the calling thread. enqueue() runs execute() on one shared background thread and posts
 * the response or the failure back to the main looper. cancel() can reach the OkHttp call only
 * after execute() has created it.
 */
package com.meituan.android.screenshot.retrofit2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meituan.android.screenshot.manager.ScreenShotManager;
import com.meituan.android.screenshot.manager.ScreenShotSettings;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * Uploads the marked-up screenshot as a multipart POST to the upload URL of the screenshot
 * settings; the reply comes back on the main thread.
 */
public class ScreenShotUploader {
    /**
     * Created lazily under double-checked locking; volatile so that other threads see a fully
     * built instance.
     */
    private static volatile ScreenShotUploader instance;
    /**
     * One worker thread for all uploads, so enqueued uploads run one after another in the order
     * they were submitted.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    private ScreenShotUploader() {
    }

    public static ScreenShotUploader getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenShotUploader.class) {
                if (instance == null) {
                    instance = new ScreenShotUploader();
                }
            }
        }
        return instance;
    }

    public Call<ResponseBody> uploadImage(MultipartBody.Part part) {
        return new UploadCall(part);
    }

    private final class UploadCall implements Call<ResponseBody> {
        private final MultipartBody.Part part;
        /**
         * Written by execute() and read by cancel() from another thread; it stays null until the
         * request is built, so a cancel before that point does nothing.
         */
        private volatile okhttp3.Call call;

        UploadCall(MultipartBody.Part part) {
            this.part = part;
        }

        @Override
        public Response<ResponseBody> execute() throws IOException {
            ScreenShotSettings settings = ScreenShotManager.getInstance().settings;
            // Settings are read on every execution, so a new uploadUrl applies to later calls.
            // Without one the call throws IOException, which enqueue hands to onFailure.
            if (settings == null || settings.uploadUrl == null) {
                throw new IOException("no upload url set");
            }
            // A part with no content type becomes a null media type instead of being parsed.
            String type = part.body().contentType();
            okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder()
                    .setType(okhttp3.MultipartBody.FORM)
                    .addFormDataPart(part.name(), part.fileName(),
                            okhttp3.RequestBody.create(part.body().bytes(), type == null ? null : MediaType.parse(type)))
                    .build();
            call = client.newCall(new okhttp3.Request.Builder().url(settings.uploadUrl).post(body).build());
            // try-with-resources closes the OkHttp response once its body has been read into
            // memory. Every HTTP status, error codes included, is returned through
            // Response.success with its code and message.
            try (okhttp3.Response response = call.execute()) {
                okhttp3.ResponseBody rb = response.body();
                MediaType mt = rb == null ? null : rb.contentType();
                ResponseBody result = rb == null ? null : new ResponseBody(mt == null ? null : mt.toString(), rb.bytes());
                return Response.success(response.code(), response.message(), result);
            }
        }

        @Override
        public void enqueue(final Callback<ResponseBody> callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            EXECUTOR.execute(() -> {
                try {
                    // RuntimeException is caught together with IOException so that the callback
                    // still hears of the failure; both outcomes are posted to the main thread.
                    final Response<ResponseBody> response = execute();
                    main.post(() -> callback.onResponse(UploadCall.this, response));
                } catch (final IOException | RuntimeException e) {
                    main.post(() -> callback.onFailure(UploadCall.this, e));
                }
            });
        }

        @Override
        public void cancel() {
            okhttp3.Call c = call;
            if (c != null) {
                c.cancel();
            }
        }

        @Override
        public Request request() {
            ScreenShotSettings settings = ScreenShotManager.getInstance().settings;
            return new Request.Builder().url(settings == null ? null : settings.uploadUrl).method("POST").build();
        }
    }
}
