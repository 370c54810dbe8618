// Stand-in for the metrics SDK's lifecycle state: whether the app is in the foreground and the
// state of the current page, as tagged onto each metric.
package com.meituan.metrics.lifecycle;

public final class BaseConfig {
    private static final BaseConfig INSTANCE = new BaseConfig();
    public volatile String appState = "foreground";
    public volatile String pageState = "";

    public static BaseConfig getInstance() {
        return INSTANCE;
    }
}
