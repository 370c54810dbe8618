// Stand-in for the app-update SDK's version info: what the update service answered for this app.
package com.meituan.android.uptodate.model;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    /** Whether a newer version than the running one exists. */
    public boolean isUpdated;
    public long currentVersion;
    public String versionname;
    public String appurl;
    /** Non-zero when the update is mandatory. */
    public int forceupdate;
    public String changeLog;
    public long size;
    /** Set on a failed download or install. */
    public transient Exception exception;
}
