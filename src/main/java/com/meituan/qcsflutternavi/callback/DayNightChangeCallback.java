/*
 * Forwards the navigation SDK's day/night switch to Dart as naviViewCallBack#onDayNightChanged
 * with an isNight flag.
 */
package com.meituan.qcsflutternavi.callback;

import com.meituan.qcs.android.navi.base.callback.DayNightModeListener;
import com.meituan.qcs.qcsfluttermap.MethodChannelProxy;

import java.util.HashMap;
import java.util.Map;

/** Tells Dart when the navigation view switches between day and night. */
public final class DayNightChangeCallback implements DayNightModeListener {
    public MethodChannelProxy mapHandler;

    public DayNightChangeCallback(MethodChannelProxy mapHandler) {
        this.mapHandler = mapHandler;
    }

    @Override
    public void onDayNightModeChanged(boolean isNight) {
        // With no channel proxy, the event is dropped.
        if (mapHandler == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>(1);
        args.put("isNight", isNight);
        mapHandler.invokeMethod("naviViewCallBack#onDayNightChanged", args);
    }
}
