/*
 * Applies the navigation view's map style and map mode once, when the map reports it has loaded or
 * when a fallback timer fires first. A main-thread Handler carries a delayed timeout message that
 * startTimeout posts only for views whose SDK type is TENCENT. cancelTimeout (for the real load)
 * and the expired timer both end in onMapLoaded. There, a synchronized check-and-set of mapLoaded
 * lets only the first caller apply the options. The options can be set from another thread and are
 * read only at that moment. release drops the pending timer and both references.
 */
package com.meituan.qcsflutternavi.bin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.qcsfluttermap.FlutterMapLog;
import com.meituan.qcsflutternavi.NaviConstants;
import com.meituan.qcsflutternavi.info.NaviOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OnMapLoadedProxy {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to true exactly once, under the object lock in onMapLoaded, and never reset, not even by
     * release; volatile so isMapLoaded sees it from any thread.
     */
    public volatile boolean mapLoaded;
    private static final int timeoutMessageWhat = 0;
    /**
     * How long startTimeout waits before treating the map as loaded, in milliseconds.
     */
    private static final long mapLoadTimeoutMillis = 1500;

    public NaviView naviView;
    /**
     * Written by setInfoNaviOption, possibly off the main thread, and read only when the map first
     * loads; options set after that are never applied.
     */
    public volatile NaviOptions infoNaviOption;

    public Handler handler;

    public OnMapLoadedProxy(NaviView naviView) {
        // When PatchProxy.isSupport reports a redirect, accessDispatch handles the call and the
        // body is skipped; the other guarded methods below use the same pattern.
        if (PatchProxy.isSupport(new Object[]{naviView}, this, changeQuickRedirect, false, "69d0101605daa5e38c57aef80123cdfb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviView}, this, changeQuickRedirect, false, "69d0101605daa5e38c57aef80123cdfb");
            return;
        }
        // Bound to the main looper, so a timed-out onMapLoaded runs on the main thread whichever
        // thread called startTimeout.
        handler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void handleMessage(Message message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "199bb6f9cdc0f0c1d48ffa35d078325a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "199bb6f9cdc0f0c1d48ffa35d078325a");
                    return;
                }

                // Only the timeout message is acted on; any other what value is ignored.
                if (message.what == timeoutMessageWhat) {
                    FlutterMapLog.log( "OnMapLoadedProxy callback time out");
                    onMapLoaded();
                }
            }
        };
        this.naviView = naviView;
        this.mapLoaded = false;
    }

    public final boolean isMapLoaded() {
        return mapLoaded;
    }

    public void onMapLoaded() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "3fa2bf85afe3292c6036a5289ec0ec3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "3fa2bf85afe3292c6036a5289ec0ec3c");
            return;
        }
        FlutterMapLog.log("OnMapLoadedProxy onMapLoaded");
        // 已经执行过一次 return
        synchronized (this) {
            // Check and set happen under one lock, so a timeout and a real load callback racing
            // each other cannot both style the map.
            if (mapLoaded) {
                FlutterMapLog.log("OnMapLoadedProxy onMapLoaded true return");
                return;
            }
            mapLoaded = true;
        }

        // mapLoaded is already true here, so if options or view are missing now, styling is
        // skipped for good and later calls stop at the flag check.
        if (infoNaviOption == null || naviView == null) {
            FlutterMapLog.log("OnMapLoadedProxy onMapLoaded mInfoNaviOption: " + infoNaviOption + ", mNaviView: " + naviView);
            return;
        }

        // 样式等
        if (naviView.getNaviViewSetting() != null) {
            if (infoNaviOption.naviViewStyle != null) {
                FlutterMapLog.log("OnMapLoadedProxy onMapLoaded naviViewStyle");
                naviView.getNaviViewSetting().setMapStyle(!infoNaviOption.naviViewStyle.disabled, infoNaviOption.naviViewStyle.styleParam, infoNaviOption.naviViewStyle.extraStyleParam);
            }
            if (infoNaviOption.naviMode != null) {
                FlutterMapLog.log("OnMapLoadedProxy onMapLoaded naviMode： " + infoNaviOption.naviMode);

                // Starts at NAVIGATION_3D, so a naviMode matching none of the three branches still
                // yields the 3D navigation mode.
                NaviMapMode mode = NaviMapMode.NAVIGATION_3D;
                if (infoNaviOption.naviMode == NaviConstants.NaviMode.MODE_2D) {
                    mode = NaviMapMode.OVERVIEW_2D;
                } else if (infoNaviOption.naviMode == NaviConstants.NaviMode.MODE_3D) {
                    mode = NaviMapMode.NAVIGATION_3D;
                } else if (infoNaviOption.naviMode == NaviConstants.NaviMode.MODE_2D_REMAINING) {
                    mode = NaviMapMode.OVERVIEW_REMAINING_2D;
                }

                naviView.getNaviViewSetting().setMapMode(mode);
            }
        }
    }

    public final void cancelTimeout() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "52ca3376400f255ca0e7ce951c049a67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "52ca3376400f255ca0e7ce951c049a67");
            return;
        }
        // The pending timer is removed before loading is signalled; if it had already fired,
        // onMapLoaded simply returns at the flag check.
        handler.removeMessages(timeoutMessageWhat);
        onMapLoaded();
    }

    public final void startTimeout() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "abce2f9609ba2e9cfed18fd06d718c23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "abce2f9609ba2e9cfed18fd06d718c23");
            return;
        }
        if (naviView == null) {
            return;
        }

        // Only TENCENT-type views get the fallback timer; for any other type the map counts as
        // loaded only once cancelTimeout is called.
        if (naviView.getType() == NaviSDKType.TENCENT) {
            handler.sendEmptyMessageDelayed(timeoutMessageWhat, mapLoadTimeoutMillis);
        }
    }

    public final void release() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ee301744da6a2ff96332a34afdcf03fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ee301744da6a2ff96332a34afdcf03fd");
            return;
        }

        // Removing the message first keeps a late timeout from running; after this onMapLoaded
        // would stop at the null check, and mapLoaded keeps its value.
        handler.removeMessages(timeoutMessageWhat);
        naviView = null;
        infoNaviOption = null;
    }

    /**
     * 这里其实是多线程的
     */
    public final void setInfoNaviOption(NaviOptions infoNaviOption) {
        this.infoNaviOption = infoNaviOption;
    }
}
