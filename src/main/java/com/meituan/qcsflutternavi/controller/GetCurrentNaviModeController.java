/*
 * Answers a Flutter method call with the view's current map mode as JSON text. handleCall reads
 * the mode from the view's NaviViewSetting, maps it to a NaviConstants.NaviMode, and stores
 * {"naviMode": ordinal} as a string that getResult returns. When the setting is null nothing is
 * written, so the result keeps its earlier value, which is null on a fresh instance. The
 * constructor, handleCall and release begin with a PatchProxy hot-patch check, but getResult has
 * none.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.qcsfluttermap.MapLogger;
import com.meituan.qcsflutternavi.NaviConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前导航模式
 *
 * @file #GetCurrentNaviModeController
 */

public final class GetCurrentNaviModeController extends NaviMethodController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serialized JSON object holding a single naviMode integer; null until handleCall builds one.
     */
    public String naviModeJson;

    public GetCurrentNaviModeController(final NaviView tNaviView) {
        super(tNaviView);
        if (PatchProxy.isSupport(new Object[]{tNaviView}, this, changeQuickRedirect, false, "b2fc889986c61de2b1ecaf7bb26f979b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tNaviView}, this, changeQuickRedirect, false, "b2fc889986c61de2b1ecaf7bb26f979b");
            return;
        }
    }

    @Override
    public final void handleCall(final MethodCall tCall) {
        if (PatchProxy.isSupport(new Object[]{tCall}, this, changeQuickRedirect, false, "56cdc4dcae7de93bd01da7187bd9aa5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tCall}, this, changeQuickRedirect, false, "56cdc4dcae7de93bd01da7187bd9aa5d");
            return;
        }
        super.handleCall(tCall);
        MapLogger.log("[GetCurrentNaviModeController] call ");
        // naviView is dereferenced directly, so the controller needs a non-null view here.
        final NaviViewSetting tNaviViewSetting = naviView.getNaviViewSetting();
        if (tNaviViewSetting != null) {
            MapLogger.log("[GetCurrentNaviModeController] tNaviViewSetting");
            NaviMapMode tMapMode = tNaviViewSetting.getMapMode();
            // Fallback for any map mode not matched by a case. The switch itself needs a non-null
            // mode, because switching on a null enum throws NullPointerException.
            NaviConstants.NaviMode tNaviMode = NaviConstants.NaviMode.MODE_3D;
            switch (tMapMode) {
                case NAVIGATION_3D:
                    tNaviMode = NaviConstants.NaviMode.MODE_3D;
                    break;
                case OVERVIEW_2D:
                    tNaviMode = NaviConstants.NaviMode.MODE_2D;
                    break;
                case OVERVIEW_REMAINING_2D:
                    tNaviMode = NaviConstants.NaviMode.MODE_2D_REMAINING;
                    break;
                default:
                    break;
            }
            // The number sent is the enum's ordinal, so reordering NaviMode's constants changes
            // the value Flutter receives for the same mode.
            final int tInteger = tNaviMode.ordinal();
            final JSONObject tJSONObject = new JSONObject();
            try {
                tJSONObject.put("naviMode", tInteger);
                // Assigned only after put succeeds; a JSONException is printed and leaves the
                // earlier string in place.
                naviModeJson = tJSONObject.toString();
            } catch (final JSONException tE) {
                tE.printStackTrace();
            }
        }
    }

    @Override
    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9b4fafe18d755bf47695c589c9da245", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9b4fafe18d755bf47695c589c9da245");
            return;
        }
        super.release();

    }

    @Override
    public final Object getResult() {
        return naviModeJson;
    }
}
