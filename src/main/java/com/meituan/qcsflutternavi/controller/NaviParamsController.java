/*
 * Turns raw Flutter call arguments into NaviOptions and pushes them to the navi view. handleCall
 * parses the argument through NaviBridge, hands the result to NaviOptionApplier, and then applies
 * it to the view. The map-loaded flag for that step comes from the shared OnMapLoadedProxy.
 * Afterwards the options are stored on that proxy, and getNaviOption exposes the last parsed
 * value.
 */
package com.meituan.qcsflutternavi.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.qcsfluttermap.MapLogger;
import com.meituan.qcsflutternavi.NaviBridge;
import com.meituan.qcsflutternavi.NaviOptionApplier;
import com.meituan.qcsflutternavi.bin.OnMapLoadedProxy;
import com.meituan.qcsflutternavi.info.NaviOptions;

public final class NaviParamsController extends NaviController<Object> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Shared with the map-loaded callback side. Its mapLoaded flag steers applyOptions, and it
     * receives each parsed option set.
     */
    private OnMapLoadedProxy mapLoadedProxy;
    public NaviOptions naviOption;

    public NaviParamsController(NaviView naviView, OnMapLoadedProxy mapLoadedProxy) {
        super(naviView);
        if (PatchProxy.isSupport(new Object[]{naviView, mapLoadedProxy}, this, patchRedirect, false, "f81e732a7deebc9fe3d7f796cf370f91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviView, mapLoadedProxy}, this, patchRedirect, false, "f81e732a7deebc9fe3d7f796cf370f91");
            // After a redirected construction this return leaves mapLoadedProxy null, so later
            // calls apply options as if the map had loaded.
            return;
        }
        this.mapLoadedProxy = mapLoadedProxy;
    }


    @Override
    public void handleCall(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, patchRedirect, false, "a3f7bfa9706a4a3c248866da625922fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, patchRedirect, false, "a3f7bfa9706a4a3c248866da625922fc");
            return;
        }
        super.handleCall(o);
        MapLogger.log("NaviParamsController call");
        // The result may be null, which the log line below guards against. A null result is still
        // stored and passed on unchanged.
        naviOption = NaviBridge.parseOptions(o);
        NaviOptionApplier.setNaviOption(naviOption, false);
        MapLogger.log("NaviParamsController call mInfoNaviOption: " + (naviOption == null ? "null" : naviOption.toString())
                + ", mOnMapLoadedProxy: " + mapLoadedProxy);
        // With no proxy, the map is assumed loaded and the true literal is passed; otherwise the
        // proxy's current mapLoaded flag decides.
        NaviBridge.applyOptions(naviView, naviOption, null,
                mapLoadedProxy != null ? mapLoadedProxy.mapLoaded : true);
        if (mapLoadedProxy != null) {
            // The options are stored after applyOptions, so the proxy holds the latest set for use
            // once loading completes.
            mapLoadedProxy.infoNaviOption = naviOption;
        }
    }

    /**
     * Returns null until handleCall has run, or whatever the last parse produced.
     */
    public NaviOptions getNaviOption() {
        return naviOption;
    }
}
