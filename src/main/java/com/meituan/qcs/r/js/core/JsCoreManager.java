package com.meituan.qcs.r.js.core;

import android.content.Context;

/**
 * The JS core's view of the host app: set up once with the app's identity (AppInfo).
 */
public final class JsCoreManager {
    private static final JsCoreManager INSTANCE = new JsCoreManager();
    private Context context;
    private AppInfo appInfo;

    public static JsCoreManager getInstance() {
        return INSTANCE;
    }

    public void setup(Context context, AppInfo info) {
        this.context = context.getApplicationContext();
        this.appInfo = info;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public interface AppInfo {
        int getVersionCode();

        String getVersionName();

        String getChannel();

        String getUserId();

        String getUserType();

        String getToken();

        String getUid();
    }
}
