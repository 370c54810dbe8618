package com.meituan.qcs.r.user.cache;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.user.bean.QcsDriver;

/**
 * Keeps the driver across app starts.
 */
public interface DriverCache {
    /** The stored driver, or the default (logged-out) one when nothing is stored. */
    @NonNull
    QcsDriver load();

    void save(QcsDriver driver);
}
