package com.dianping.networklog;

import org.json.JSONObject;

/**
 * The app's settings for the network log: the remote (Horn) config it follows.
 */
public abstract class NetworkLogConfig {
    public abstract JSONObject getHornConfig();
}
