package com.meituan.qcs.r.module.knb;

import com.meituan.qcs.r.module.toolkit.AppInfo;

/**
 * The web pages' session with the host app: which app they run in.
 */
public final class KnbSession {
    private static final KnbSession INSTANCE = new KnbSession();
    private final SessionAppInfo appInfo = new SessionAppInfo();

    public static KnbSession getInstance() {
        return INSTANCE;
    }

    public SessionAppInfo getAppInfo() {
        return appInfo;
    }

    public static final class SessionAppInfo {
        public String getAppId() {
            return String.valueOf(AppInfo.getAppId());
        }
    }
}
