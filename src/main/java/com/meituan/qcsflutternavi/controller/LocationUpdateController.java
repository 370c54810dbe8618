/*
 * Turns the location map that Dart sends with location#update into a NaviLocation and stores it in
 * lastLocation. The delegate controller, if any, handles the same call first.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.qcsfluttermap.NaviLog;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;

/** "location#update": the driver's position from Dart, kept as the view's latest navigation fix. */
public final class LocationUpdateController extends NaviMethodController {
    public NaviLocation lastLocation;

    public LocationUpdateController(NaviView naviView) {
        super(naviView);
    }

    @Override
    public void handleCall(MethodCall call) {
        super.handleCall(call);
        Object arg = call.argument("location");
        // A missing or non-map argument, or a non-numeric latitude or longitude, returns silently
        // and leaves lastLocation unchanged.
        if (!(arg instanceof Map)) {
            return;
        }
        Map<?, ?> m = (Map<?, ?>) arg;
        if (!(m.get("latitude") instanceof Number) || !(m.get("longitude") instanceof Number)) {
            return;
        }
        // The provider defaults to "flutter" when absent; any other value is stored in its string
        // form.
        NaviLocation location = new NaviLocation(m.get("provider") == null ? "flutter" : String.valueOf(m.get("provider")));
        location.setLatitude(((Number) m.get("latitude")).doubleValue());
        location.setLongitude(((Number) m.get("longitude")).doubleValue());
        // Speed and accuracy are optional and set only when numeric, narrowed from any Number to
        // float.
        if (m.get("speed") instanceof Number) {
            location.setSpeed(((Number) m.get("speed")).floatValue());
        }
        if (m.get("accuracy") instanceof Number) {
            location.setAccuracy(((Number) m.get("accuracy")).floatValue());
        }
        lastLocation = location;
        NaviLog.log("[LocationUpdateController] " + location.getLatitude() + "," + location.getLongitude());
    }
}
