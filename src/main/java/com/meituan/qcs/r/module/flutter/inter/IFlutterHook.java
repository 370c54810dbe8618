package com.meituan.qcs.r.module.flutter.inter;

import java.util.List;
import java.util.Map;

/** What the host app lends the Flutter module: its API host, version, reporting and service URLs. */
public interface IFlutterHook {
    String baseUrl();

    void smellBusinessLog(Class cls, String tag, String message);

    String getVersionName();

    void catReport(Map<String, Object> map);

    boolean isOnLineNetEnv();

    String getIntelligentCustomerServiceUrl(Map<String, Object> map);

    void reportFlutterMetricsByCat(String key, List<Float> values, Map<String, String> tags);

    boolean banFlutterPageExitAnimation();
}
