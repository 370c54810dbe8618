package com.sankuai.xm.extend;

/** Facts about the host app the SDK reports with. */
public interface AppInfo {
    short getAppId();

    String getAppVersion();
}
