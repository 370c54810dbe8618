/*
 * Wraps the update service's VersionInfo so it can be used as UpdateInfo, and tolerates a null
 * versionInfo.
 */
package com.meituan.qcs.r.module.update.pojo;

import com.meituan.android.uptodate.model.VersionInfo;
import com.meituan.qcs.r.module.update.api.info.UpdateInfo;

/** The update service's version info as the app's UpdateInfo. */
public class VersionUpdateInfo implements UpdateInfo {

    public final VersionInfo versionInfo;

    public VersionUpdateInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    @Override
    public boolean isForceUpdate() {
        // A null info is not forced. Any non-zero forceupdate value counts as forced.
        return versionInfo != null && versionInfo.forceupdate != 0;
    }

    @Override
    public String getDownloadUrl() {
        // Returns null when there is no version info.
        return versionInfo == null ? null : versionInfo.appurl;
    }
}
