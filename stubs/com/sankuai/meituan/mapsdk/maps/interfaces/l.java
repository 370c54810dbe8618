// Stand-in for the in-house map SDK's map view interface (the SDK is a host; obfuscated name
// kept): its map and the host screen's lifecycle.
package com.sankuai.meituan.mapsdk.maps.interfaces;

import android.os.Bundle;

import com.sankuai.meituan.mapsdk.maps.MTMap;

public interface l {
    MTMap getMap();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    void onLowMemory();
}
