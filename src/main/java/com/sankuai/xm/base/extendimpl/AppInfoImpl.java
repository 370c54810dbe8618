/*
 * Answers the SDK's AppInfo questions. The app id comes from the IM client, and the version name
 * is read from the package manager for the client's own package.
 */
package com.sankuai.xm.base.extendimpl;

import android.content.Context;

import com.sankuai.xm.extend.AppInfo;
import com.sankuai.xm.im.IMClient;

/** App facts read from the running IM client and the package. */
public final class AppInfoImpl implements AppInfo {
    private static final AppInfoImpl INSTANCE = new AppInfoImpl();

    public static AppInfoImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public short getAppId() {
        return IMClient.getInstance().getAppId();
    }

    @Override
    public String getAppVersion() {
        Context ctx = IMClient.getInstance().getContext();
        // With no context, a failed package lookup or a missing version name, the result is the
        // empty string, never null.
        if (ctx == null) {
            return "";
        }
        try {
            String v = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }
}
