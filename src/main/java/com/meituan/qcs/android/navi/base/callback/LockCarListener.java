package com.meituan.qcs.android.navi.base.callback;

/** Hears the navigation view lock onto the car or let go of it. */
public interface LockCarListener {
    void onLockCarChanged(boolean locked);
}
