/*
 * Contract the host app implements so plugin code can read the host's identity, build type and
 * network environment, pass statistics events, metrics and business logs back to it, and get a URL
 * built from a parameter map.
 */
package com.meituan.qcs.r.plugins.inter;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.plugins.bean.LXEvent;

import java.util.List;
import java.util.Map;

public interface HostAppInfo {


    String getVersionName();

    int getBusinessType();

    String getAppName();

    String getAppBuildType();

    boolean isOnLineNetEnv();

    void onStaticsEvent(@NonNull LXEvent lxEvent);

    void catReport(Map<String,Object> valueMap);

    void reportFlutterMetricsByCat(String metricType, List<Float> successCosts, Map<String, String> tagList);

    void smellBusinessLog(Class tagClass, String tag, String message);

    String getIntelligentCustomerServiceUrl(Map<String,Object> params);

}
