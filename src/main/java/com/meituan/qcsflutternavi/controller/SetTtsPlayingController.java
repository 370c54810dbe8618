/*
 * Sets the navigator's mute state to the inverse of the boolean Dart sends, so true unmutes the
 * voice and false mutes it.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;

import io.flutter.plugin.common.MethodCall;

/** "navi#setTTSPlaying": turns the navigation voice on (true) or off (false). */
public final class SetTtsPlayingController extends NaviMethodController {
    public SetTtsPlayingController(NaviView naviView) {
        super(naviView);
    }

    @Override
    public void handleCall(MethodCall call) {
        super.handleCall(call);
        // The flag may come as the whole argument or under isTTSPlaying. Anything else throws,
        // while a missing navigator is silently ignored.
        Object arg = call.arguments instanceof Boolean ? call.arguments : call.argument("isTTSPlaying");
        if (!(arg instanceof Boolean)) {
            throw new IllegalArgumentException("isTTSPlaying is required");
        }
        Navigator navigator = naviView.getNavigator();
        if (navigator != null) {
            navigator.setMute(!(Boolean) arg);
        }
    }
}
