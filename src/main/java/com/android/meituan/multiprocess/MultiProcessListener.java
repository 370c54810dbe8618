package com.android.meituan.multiprocess;

/** Hears the events other processes send to this one. */
public interface MultiProcessListener {
    void onEvent(String tag, android.os.Bundle data);
}
