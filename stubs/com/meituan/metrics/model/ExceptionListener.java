// Stand-in for the metrics SDK's metric event: what kind it is, its tags, the app and page state
// when it was taken, and how it writes itself as JSON for the report.
package com.meituan.metrics.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public abstract class ExceptionListener {
    public int type;
    public Map<String, Object> tags;
    public Map<String, Object> extra;
    public String appState;
    public String pageState;

    public abstract String getCategory();

    public abstract String getMetricName();

    public String getPageName() {
        return null;
    }

    public double getCurrentCpu() {
        return 0;
    }

    public abstract void writeJson(JSONObject json) throws JSONException;
}
