/*
 * Answers a Flutter method call with whether the navigator's scene configuration supports both the
 * PICK and the SEND scene. handleCall computes the flag into supportPickAndSend and getResult
 * returns it, so the two must be called in that order. Each method first offers the call to the
 * Robust PatchProxy redirect and skips its own body when a replacement handles it.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.qcsfluttermap.MapLogger;

import io.flutter.plugin.common.MethodCall;

public final class IsSupportPickAndSendController extends NaviMethodController {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Stays false until a call finds a navigator. It keeps its previous value when a later call
     * finds none.
     */
    public boolean supportPickAndSend;

    public IsSupportPickAndSendController(NaviView naviView) {
        super(naviView);
        if (PatchProxy.isSupport(new Object[]{naviView}, this, patchRedirect, false, "eee010f83bf8ec5c9c8dacad20514cca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviView}, this, patchRedirect, false, "eee010f83bf8ec5c9c8dacad20514cca");
        }
    }


    @Override
    public void handleCall(MethodCall methodCall) {
        if (PatchProxy.isSupport(new Object[]{methodCall}, this, patchRedirect, false, "a302aea778dbd57fa0775afcc25c06a7", 4611686018427387904L)) {
            // A supported redirect replaces the whole body, including the scene checks.
            PatchProxy.accessDispatch(new Object[]{methodCall}, this, patchRedirect, false, "a302aea778dbd57fa0775afcc25c06a7");
            return;
        }
        super.handleCall(methodCall);
        MapLogger.log("[IsSupportPickAndSendController] call ");
        final Navigator navigator = naviView.getNavigator();
        // Without a navigator, the scene configuration is not consulted at all.
        if (navigator != null) {
            MapLogger.log("[IsSupportPickAndSendController] tNavigator");
            // The reported flag is whether the scene config supports both the pick and the send scene.
            supportPickAndSend = navigator.getSceneConfig().isSceneSupported(NaviScene.PICK) && navigator.getSceneConfig().isSceneSupported(NaviScene.SEND);
        }
    }

    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a4b81474eb847cbe5910c2030a03b4a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a4b81474eb847cbe5910c2030a03b4a8");
            return;
        }
        super.release();
    }

    @Override
    public Object getResult() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d5fb55d8daf62198bba1701ce173df9d", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d5fb55d8daf62198bba1701ce173df9d");
        }
        // Boxed to Boolean for the Object return type.
        return supportPickAndSend;
    }
}
