package com.sankuai.xm.base;

import com.sankuai.xm.network.httpurlconnection.JsonCallback;

import org.json.JSONObject;

/** A JSON POST to the IM server and who gets its answer. */
public class JsonHttpRequest {
    public final String url;
    public final JSONObject body;
    public final JsonCallback callback;

    public JsonHttpRequest(String url, JSONObject body, JsonCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }
}
