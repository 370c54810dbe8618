package com.sankuai.xm.network.httpurlconnection;

import org.json.JSONObject;

/** Answer of an IM server JSON request: the "data" object, or the error code and message. */
public abstract class JsonCallback {
    public abstract void onSuccess(JSONObject data);

    public abstract void onFailure(int code, String message);
}
