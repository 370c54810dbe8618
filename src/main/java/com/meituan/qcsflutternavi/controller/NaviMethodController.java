/*
 * Fixes the controller input type to Flutter's MethodCall, so subclasses handle channel calls
 * against a NaviView; it adds no behaviour.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.robust.ChangeQuickRedirect;

import io.flutter.plugin.common.MethodCall;

public abstract class NaviMethodController extends NaviController<MethodCall> {
    public static ChangeQuickRedirect redirector2;

    public NaviMethodController(NaviView naviView) {
        super(naviView);
    }
}
