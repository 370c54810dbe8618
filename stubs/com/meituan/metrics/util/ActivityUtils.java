// Stand-in for the metrics SDK's activity helper: a page's name (from the app's provider, else the
// activity's class name) and its tags.
package com.meituan.metrics.util;

import android.app.Activity;

import com.meituan.android.common.metricx.helpers.PageNameHelper;

import java.util.HashMap;
import java.util.Map;

public final class ActivityUtils {
    public static String getPageName(Activity activity, PageNameHelper.PageNameProvider provider) {
        if (activity == null) {
            return "";
        }
        String name = provider == null ? null : provider.getPageName(activity);
        return name == null || name.isEmpty() ? activity.getClass().getName() : name;
    }

    public static Map<String, Object> getPageTags(Activity activity, String defaultName) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("pageName", activity == null ? defaultName : activity.getClass().getName());
        return tags;
    }
}
