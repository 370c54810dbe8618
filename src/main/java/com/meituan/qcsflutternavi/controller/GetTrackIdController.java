/*
 * Answers a Flutter method call with a track ID built for the view's navigation SDK. handleCall
 * turns the view's NaviSDKType into an integer code and passes it, together with the view's
 * Context, to TrackIdUtils.getTrackId. The returned string is logged and kept for getResult. If
 * naviView is null the field keeps its previous value, which is null on a fresh instance.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.android.navi.base.util.TrackIdUtils;
import com.meituan.qcs.qcsfluttermap.MapLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

/**
 * 获取 TrackID
 *
 * @file #GetTrackIdController
 */
public final class GetTrackIdController extends NaviMethodController {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Last track ID produced by handleCall, returned as is by getResult.
     */
    public String trackId;

    public GetTrackIdController(final NaviView tNaviView) {
        super(tNaviView);
        if (PatchProxy.isSupport(new Object[]{tNaviView}, this, changeQuickRedirect, false, "b73b07abebefe446dd72ded1894b4bfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tNaviView}, this, changeQuickRedirect, false, "b73b07abebefe446dd72ded1894b4bfc");
            return;
        }
    }

    @Override
    public final void handleCall(final MethodCall tCall) {
        if (PatchProxy.isSupport(new Object[]{tCall}, this, changeQuickRedirect, false, "00ddd7e4dc020dd4410d018c7d0fb13d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tCall}, this, changeQuickRedirect, false, "00ddd7e4dc020dd4410d018c7d0fb13d");
            return;
        }
        super.handleCall(tCall);
        MapLogger.log("[GetTrackIdController] call ");
        // This controller guards against a null naviView; in that case trackId stays null and
        // nothing is logged past the call line.
        if (naviView != null) {
            // Integer code for the SDK type; every switch branch assigns it, so it is definitely
            // set before use.
            int mSdkType;
            final NaviSDKType tType = naviView.getType();
            // The three listed types map to 1, 2 and 3 in case order, and any other type shares
            // code 2 with the second case. A null type would throw NullPointerException at this
            // switch.
            switch (tType) {
                case AMAP:
                    mSdkType = 1;
                    break;
                case TENCENT:
                    mSdkType = 2;
                    break;
                case BAIDU:
                    mSdkType = 3;
                    break;
                default:
                    mSdkType = 2;
                    break;
            }
            // TrackIdUtils receives only the integer code, not the enum, so changing a case's
            // number changes what it is asked for.
            trackId = TrackIdUtils.getTrackId(naviView.getContext(), mSdkType);
            // The ID is logged in full after each lookup.
            MapLogger.log("[GetTrackIdController] mResult: " + trackId);
        }
    }

    @Override
    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bfc17378e624cc8dbe1d204c88c0001a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bfc17378e624cc8dbe1d204c88c0001a");
            return;
        }
        super.release();
    }

    @Override
    public final Object getResult() {
        return trackId;
    }
}
