package com.meituan.qcs.r.module.update.api.info;

/** A new version the update check found. */
public interface UpdateInfo {

    /** Whether the user must update before going on. */
    boolean isForceUpdate();

    String getDownloadUrl();
}
