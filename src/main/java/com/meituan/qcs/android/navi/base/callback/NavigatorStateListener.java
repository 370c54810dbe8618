package com.meituan.qcs.android.navi.base.callback;

/** Hears a navigator become ready or be released. */
public interface NavigatorStateListener {
    void onNavigatorReady();

    void onNavigatorReleased();
}
