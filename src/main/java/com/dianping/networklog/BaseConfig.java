package com.dianping.networklog;

import org.json.JSONObject;

/** A source of the network log's remote configuration. */
public abstract class BaseConfig {
    public abstract JSONObject getConfig();
}
