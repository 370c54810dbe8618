// Stand-in for the metrics SDK's page-name helper: holds the app's provider of page names.
package com.meituan.android.common.metricx.helpers;

import android.app.Activity;

public final class PageNameHelper {
    /** Names the page an activity shows. */
    public interface PageNameProvider {
        String getPageName(Activity activity);
    }

    private static final PageNameHelper INSTANCE = new PageNameHelper();
    public volatile PageNameProvider pageNameProvider;

    public static PageNameHelper getInstance() {
        return INSTANCE;
    }
}
