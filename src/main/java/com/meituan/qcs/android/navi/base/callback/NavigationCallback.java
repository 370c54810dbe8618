package com.meituan.qcs.android.navi.base.callback;

import android.os.Bundle;

/** The host screen's lifecycle as a navigation view follows it. */
public interface NavigationCallback {
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onRestart();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void destroyNaviView(boolean resetNavi);
}
