/*
 * Answers a Flutter method call with the aspect ratio of the navigation view's enlarged
 * intersection image. handleCall runs the base handling, then reads the ratio into a field, and
 * getResult returns that field, so handleCall must run before getResult. Each method first asks
 * PatchProxy whether a hot patch is registered for it; if one is, the patch runs and the method's
 * own body is skipped.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.qcsfluttermap.MapLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

/**
 * 获取路口大图宽高比
 *
 * @file #GetCrossImageViewRatioController
 */
public final class GetCrossImageViewRatioController extends NaviMethodController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last ratio read from the view; 0.0f until a read succeeds, and left unchanged when a read
     * throws.
     */
    public float intersectionAspectRatio;

    public GetCrossImageViewRatioController(final NaviView tNaviView) {
        super(tNaviView);
        if (PatchProxy.isSupport(new Object[]{tNaviView}, this, changeQuickRedirect, false, "84ddf3b2bc1d87b512512cbd8c6e1670", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tNaviView}, this, changeQuickRedirect, false, "84ddf3b2bc1d87b512512cbd8c6e1670");
            return;
        }
    }

    @Override
    public final void handleCall(final MethodCall tCall) {
        if (PatchProxy.isSupport(new Object[]{tCall}, this, changeQuickRedirect, false, "8b40022d3af4ee2f4fce99ba1a9ac79b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tCall}, this, changeQuickRedirect, false, "8b40022d3af4ee2f4fce99ba1a9ac79b");
            return;
        }
        super.handleCall(tCall);
        MapLogger.log("[GetCrossImageViewRatioController] call ");
        try {
            // Any exception from the view is printed and swallowed, so the call still completes
            // and getResult reports the previous value.
            intersectionAspectRatio = naviView.getEnlargedIntersectionAspectRatio();
        } catch (final Exception tE) {
            tE.printStackTrace();
        }
    }

    @Override
    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa1a3c307f5ef7211afca498191045a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa1a3c307f5ef7211afca498191045a9");
            return;
        }
        super.release();

    }

    @Override
    public final Object getResult() {
        // Unless a patch supplies the result, the float field is autoboxed to a Float.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52cdd48dc713910144ee3dc3cb00241c", 4611686018427387904L) ? PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52cdd48dc713910144ee3dc3cb00241c") : intersectionAspectRatio;
    }
}
