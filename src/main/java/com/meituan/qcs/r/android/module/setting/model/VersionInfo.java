package com.meituan.qcs.r.android.module.setting.model;

/**
 * The installed app's version, as the about screen shows it.
 */
public class VersionInfo {
    public final String versionName;
    public final int versionCode;

    public VersionInfo(String versionName, int versionCode) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }
}
