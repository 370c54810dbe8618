/*
 * Delayed requests wait on one shared scheduler thread and run one at a time. Undelayed ones run
 * on the caller's thread. Each request is posted through ImBackend, and then the HTTP status, the
 * JSON parse and the rescode decide which single callback method is called, if any.
 */
package com.sankuai.xm.network.httpurlconnection;

import com.sankuai.xm.base.JsonHttpRequest;
import com.sankuai.xm.im.backend.ImBackend;

import org.json.JSONObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends IM server requests after an optional delay. An answer {"rescode": 0, "data": {...}} is a
 * success; any other rescode or HTTP status is a failure with that code.
 */
public final class HttpScheduler {
    private static final HttpScheduler INSTANCE = new HttpScheduler();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static HttpScheduler getInstance() {
        return INSTANCE;
    }

    public void submit(final JsonHttpRequest request, long delayMs) {
        // A zero or negative delay skips the executor, and the caller blocks until the answer is
        // handled.
        if (delayMs <= 0) {
            execute(request);
            return;
        }
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /** Runs the request now on this thread. */
    public void execute(JsonHttpRequest request) {
        // A null body is sent as an empty JSON object.
        Object[] answer = ImBackend.get().post(request.url, request.body == null ? "{}" : request.body.toString());
        int status = (Integer) answer[0];
        // The request is still sent when no callback is set; only the answer handling is skipped.
        if (request.callback == null) {
            return;
        }
        // Any status other than 200, even another 2xx, is a failure with the status as its code.
        if (status != 200) {
            request.callback.onFailure(status, "http " + status);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject((String) answer[1]);
        } catch (Exception e) {
            // A body that is not a JSON object is reported with code -1.
            request.callback.onFailure(-1, "bad answer");
            return;
        }
        // A missing rescode defaults to -1, so it fails like a server error code.
        int rescode = json.optInt("rescode", -1);
        if (rescode == 0) {
            JSONObject data = json.optJSONObject("data");
            // A success without a data object gives the callback an empty JSONObject instead of
            // null.
            request.callback.onSuccess(data == null ? new JSONObject() : data);
        } else {
            request.callback.onFailure(rescode, json.optString("message", ""));
        }
    }
}
