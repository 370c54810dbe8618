package com.meituan.qcs.r.module.update.api.listener;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.update.pojo.VersionUpdateInfo;

/** Hears the result of one update check. */
public interface UpdateListener {

    /** Decides which found versions are offered. */
    @NonNull
    Filter getFilter();

    void onUpdate(@NonNull VersionUpdateInfo info);

    void onError(int code, String message);

    interface Filter {
        boolean accept(@NonNull VersionUpdateInfo info);
    }
}
