// Stand-in for the in-house map SDK's usage report (the SDK is a host): logs each map creation
// with its kind and platform, and counts them.
package com.sankuai.meituan.mapsdk.maps.business;

import android.content.Context;
import android.util.Log;

import com.sankuai.meituan.mapsdk.maps.model.Platform;

import java.util.concurrent.atomic.AtomicInteger;

public final class MapReport {
    private static final AtomicInteger CREATED = new AtomicInteger();

    private MapReport() {
    }

    public static void mapCreate(Context context, boolean isNavi, int mapType, Platform platform) {
        Log.i("MapReport", "map create #" + CREATED.incrementAndGet() + " navi:" + isNavi + " type:" + mapType + " platform:" + platform);
    }
}
