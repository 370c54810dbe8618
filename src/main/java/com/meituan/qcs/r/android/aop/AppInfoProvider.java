/*
 * Supplies app identification to the IAppInfo consumer: the version comes from AppInfo, and every
 * other getter returns a fixed numeric string.
 */
package com.meituan.qcs.r.android.aop;

import com.meituan.qcs.android.aop.interfaces.IAppInfo;
import com.meituan.qcs.r.module.toolkit.AppInfo;

public final class AppInfoProvider implements IAppInfo {

    @Override
    public final String getAppVersion() {
        // Read on each call, so it reflects whatever AppInfo reports at that time.
        return AppInfo.getAppVersion();
    }

    @Override
    public final String getBizId() {
        return "337";
    }

    @Override
    public final String getProductLine() {
        return "71";
    }

    @Override
    public final String getPlatform() {
        return "10";
    }

    @Override
    public final String getSceneCode() {
        return "112";
    }

    @Override
    public final String getChannelId() {
        return "4";
    }
}
