/*
 * Handles the Flutter method call that starts navigation on a NaviView. handleCall first applies
 * mock-navigation settings read from the Flutter shared preferences. It then parses and validates
 * the route request and configures the navigator's scene config, route filter, route chooser,
 * simulation flag and map mode. Finally it reports timing and asks the navigator to plan the
 * route. The map mode comes from naviOption, which must be set through setNaviOption before the
 * call and is cleared by release. mapHandler is handed to the route-choice and search callbacks so
 * results go back over the channel.
 */
package com.meituan.qcsflutternavi.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.NaviSceneConfig;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationProvider;
import com.meituan.qcs.android.navi.base.statistics.NaviStatistics;
import com.meituan.qcs.qcsfluttermap.ArgumentUtils;
import com.meituan.qcs.qcsfluttermap.MethodChannelProxy;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.qcsflutternavi.NaviBridge;
import com.meituan.qcsflutternavi.NaviConstants;
import com.meituan.qcsflutternavi.NaviOptionApplier;
import com.meituan.qcsflutternavi.bin.SystemLocationProvider;
import com.meituan.qcsflutternavi.callback.FerryRouteFilter;
import com.meituan.qcsflutternavi.callback.RouteChooseCallback;
import com.meituan.qcsflutternavi.callback.SearchRouteCallback;
import com.meituan.qcsflutternavi.info.NaviOptions;
import com.meituan.qcsflutternavi.info.RouteRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;

public final class StartNaviController extends NaviMethodController {
    /**
     * Robust patch hook: when PatchProxy reports a patch for a method of this class, the call is
     * dispatched to the patch and the original body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NaviOptions naviOption;
    public MethodChannelProxy mapHandler;
    /**
     * Loaded lazily on the first handleCall and reused for every later call.
     */
    private SharedPreferences sharedPreferences;

    public StartNaviController(NaviView view, MethodChannelProxy mapHandler) {
        super(view);
        // When a patch is dispatched here, the mapHandler assignment below is skipped.
        if (PatchProxy.isSupport(new Object[]{view, mapHandler}, this, changeQuickRedirect, false, "87f7adfca8a71ef2db8afce79dd58590", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, mapHandler}, this, changeQuickRedirect, false, "87f7adfca8a71ef2db8afce79dd58590");
            return;
        }
        this.mapHandler = mapHandler;
    }

    @Override
    public final void handleCall(MethodCall call) {
        if (PatchProxy.isSupport(new Object[]{call}, this, changeQuickRedirect, false, "694677663d4792891fdde04b4c658900", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{call}, this, changeQuickRedirect, false, "694677663d4792891fdde04b4c658900");
            return;
        }
        super.handleCall(call);
        NaviLog.log("[StartNaviController] call ");

        // This uses the same patch key as startDefaultMockNavi; without a patch, the else branch
        // repeats that method's steps inline.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9aac268f367b2cbdf8a538ea23e6b9ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9aac268f367b2cbdf8a538ea23e6b9ea");
        } else {
            // The file name and the "flutter." key prefix are those used by the Flutter
            // shared_preferences plugin, so these values are written from the Dart side.
            if (sharedPreferences == null) {
                sharedPreferences = naviView.getContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            }
            // Nothing is changed unless the mockNavi key was stored at all; a stored false still
            // enters this block and switches mocking off.
            if (sharedPreferences.contains("flutter.mockNavi")) {
                if (naviView.getNavigator() != null && naviView.getNavigator().getSceneConfig() != null) {
                    boolean moackNavi = sharedPreferences.getBoolean("flutter.mockNavi", false);

                    NaviLog.log("[startDefaultMockNavi] moackNavi: " + moackNavi);

                    naviView.getNavigator().getSceneConfig().setEnabledFlag(moackNavi);
                    if (moackNavi) {
                        // Speed defaults to 100 when no value is stored and is rounded to the
                        // nearest int, so 42.6 becomes 43.
                        float speed = sharedPreferences.getFloat("flutter.mockNaviSpeed", 100);
                        NaviLog.log("[startDefaultMockNavi] speed: " + speed);

                        naviView.getNavigator().getSceneConfig().supportsFeature(Math.round(speed));
                    }


                    boolean mockExtraProvider = sharedPreferences.getBoolean("flutter.mockExtraProvider", false);
                    NaviLog.log("[startDefaultMockNavi] mockExtraProvider: " + mockExtraProvider);
                    if (mockExtraProvider) {
                        naviView.getNavigator().setLocationProvider(new SystemLocationProvider(naviView.getContext()));
                        naviView.getNavigator().setSimulateEnabled(true);
                    } else {
                        naviView.getNavigator().setLocationProvider((LocationProvider) null);
                        naviView.getNavigator().setSimulateEnabled(false);
                    }
                }

            }
        }

        RouteRequest routeRequest = NaviBridge.parseRouteRequest(call.argument("navigatorOptions"));


        // This is reported before validation, so it also runs for a null or invalid request.
        NaviOptionApplier.reportStartNavi(routeRequest);


        // The call fails here, but the mock settings above have already been applied to the
        // navigator.
        if (routeRequest == null || !routeRequest.hasValidEndpoints()) {
            NaviLog.log("[StartNaviController] tInfoStartOptions is null or tInfoStartOptions is invalid");
            throw new IllegalArgumentException("Navigation start options is invalid");
        }

        NaviLog.log("[StartNaviController] tInfoStartOptions -> " + routeRequest.toString());

        final Navigator tNavigator = naviView.getNavigator();
        // Unlike StopNaviController, this controller treats a missing navigator as an error.
        if (tNavigator == null) {
            throw new IllegalStateException("Not call NaviView onCreate method");
        }
        NaviLog.log("[StartNaviController] tNavigator");
        final NaviSceneConfig tNavigationSetting = tNavigator.getSceneConfig();
        // With no scene config, the strategy level, pickSendType and car are skipped, but planning
        // still goes ahead.
        if (tNavigationSetting != null) {
            //设置当前地图导航级别
            NaviLog.log("[StartNaviController] tNavigationSetting");
            tNavigationSetting.setCurrentLevel(routeRequest.routeStrategyType);
            tNavigationSetting.supportsFeature(routeRequest.pickSendType);
            tNavigationSetting.setCar(routeRequest.car);
        }

        // The ferry filter is installed only when requested; a false value leaves the navigator's
        // current filter untouched.
        if (routeRequest.isFilterFerry) {
            tNavigator.setRouteFilter(new FerryRouteFilter());
        }
        // mapHandler is passed to the chooser along with isChooseRoute, so the route choice can be
        // sent back through the channel.
        tNavigator.setRouteChooser(new RouteChooseCallback(mapHandler, routeRequest.isChooseRoute));
        tNavigator.setSimulateEnabled(routeRequest.simulateEnabled);

        // Without an option or a mode, the map mode is left as it is. A mode matching none of the
        // three branches keeps the NAVIGATION_3D default.
        if (naviOption != null && naviOption.naviMode != null) {
            NaviLog.log("[StartNaviController] tNavigationSetting mInfoNaviOption.naviMode: " + naviOption.naviMode);
            //设置导航地图模式,2D,2D剩余,3D(默认)
            NaviMapMode tMapMode = NaviMapMode.NAVIGATION_3D;
            if (naviOption.naviMode == NaviConstants.NaviMode.MODE_2D) {
                tMapMode = NaviMapMode.OVERVIEW_2D;
            } else if (naviOption.naviMode == NaviConstants.NaviMode.MODE_3D) {
                tMapMode = NaviMapMode.NAVIGATION_3D;
            } else if (naviOption.naviMode == NaviConstants.NaviMode.MODE_2D_REMAINING) {
                tMapMode = NaviMapMode.OVERVIEW_REMAINING_2D;
            }
            naviView.getNaviViewSetting().setMapMode(tMapMode);
        }

        // The "time" argument is a Dart-side timestamp in milliseconds; a call sent 350 ms ago
        // reports 350. Any exception is caught, so a missing or malformed time never blocks route
        // planning.
        try {
            long time = ArgumentUtils.parseTime(call.argument("time"));
            NaviStatistics.report("mt_search_route_start_chtime", (int) (System.currentTimeMillis() - time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first argument is null, and the start point comes after the via points. Via points
        // are copied into a new ArrayList, and a null list stays null. SearchRouteCallback
        // delivers the search result through mapHandler.
        tNavigator.planRouteWithWaypoints(null, routeRequest.endPoint,
                routeRequest.viaPoints == null ? null : new java.util.ArrayList<com.meituan.qcs.android.navi.base.entry.PoiLatLng>(routeRequest.viaPoints),
                routeRequest.startPoint, new SearchRouteCallback(mapHandler));
    }

    @Override
    public final void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e86f8f3d461a77e2a6283233af537993", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e86f8f3d461a77e2a6283233af537993");
            return;
        }
        super.release();
        // After this, setNaviOption must be called again before the next start for a map mode to
        // be applied.
        naviOption = null;
    }

    /**
     * This value is read only inside handleCall, so it must be set before the start call to take
     * effect.
     */
    public final void setNaviOption(NaviOptions naviOption) {
        this.naviOption = naviOption;
    }

    public final void setMapHandler(MethodChannelProxy mapHandler) {
        this.mapHandler = mapHandler;
    }


    /**
     * Applies the mock-navigation preferences. It returns early when the mockNavi key is missing
     * or when the navigator or its scene config is null.
     */
    private void startDefaultMockNavi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9aac268f367b2cbdf8a538ea23e6b9ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9aac268f367b2cbdf8a538ea23e6b9ea");
            return;
        }
        if (sharedPreferences == null) {
            sharedPreferences = naviView.getContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        }
        if (!sharedPreferences.contains("flutter.mockNavi")) {
            return;
        }
        if (naviView.getNavigator() == null || naviView.getNavigator().getSceneConfig() == null) {
            return;
        }
        boolean moackNavi = sharedPreferences.getBoolean("flutter.mockNavi", false);

        NaviLog.log("[startDefaultMockNavi] moackNavi: " + moackNavi);

        naviView.getNavigator().getSceneConfig().setEnabledFlag(moackNavi);
        if (moackNavi) {
            float speed = sharedPreferences.getFloat("flutter.mockNaviSpeed", 100);
            NaviLog.log("[startDefaultMockNavi] speed: " + speed);

            naviView.getNavigator().getSceneConfig().supportsFeature(Math.round(speed));
        }


        boolean mockExtraProvider = sharedPreferences.getBoolean("flutter.mockExtraProvider", false);
        NaviLog.log("[startDefaultMockNavi] mockExtraProvider: " + mockExtraProvider);
        if (mockExtraProvider) {
            naviView.getNavigator().setLocationProvider(new SystemLocationProvider(naviView.getContext()));
            naviView.getNavigator().setSimulateEnabled(true);
        } else {
            naviView.getNavigator().setLocationProvider((LocationProvider) null);
            naviView.getNavigator().setSimulateEnabled(false);
        }
    }


}
