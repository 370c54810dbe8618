package com.meituan.qcs.android.map.interfaces;

import android.os.Bundle;

/** A map SDK's view as a map view drives it: its map and the host screen's lifecycle. */
public interface MapDelegate {
    QcsMap getMap();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onLowMemory();
}
