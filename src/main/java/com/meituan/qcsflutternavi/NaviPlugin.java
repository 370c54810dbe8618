/*
 * Adds turn-by-turn navigation to the map plugin by routing Flutter method-channel calls to
 * navigation controllers, all built around one NaviView. registerControllers first lets the base
 * class fill the shared controllers map. It then wraps three base entries ("options",
 * "map#updateOptions", "location#update") as delegates and adds the navi, naviView and track-id
 * keys, and onCreate later shares the options' NaviOptions with two other controllers.
 * addListeners attaches four callbacks built around mapHandler, resetChannel rewires a new handler
 * into them, and dispose detaches them and drops the engine. An OnMapLoadedProxy gets a delayed
 * message queued in addListeners that onMapLoaded and dispose remove.
 */
package com.meituan.qcsflutternavi;

import android.content.Context;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.callback.DayNightModeListener;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.qcsfluttermap.MapLogger;
import com.meituan.qcs.qcsfluttermap.MapPlugin;
import com.meituan.qcs.qcsfluttermap.base.MapChannel;
import com.meituan.qcs.qcsfluttermap.base.MethodController;
import com.meituan.qcsflutternavi.bin.OnMapLoadedProxy;
import com.meituan.qcsflutternavi.callback.DayNightChangeCallback;
import com.meituan.qcsflutternavi.callback.FollowedRoutesCallback;
import com.meituan.qcsflutternavi.callback.LockCarCallback;
import com.meituan.qcsflutternavi.callback.NavigationListenerImpl;
import com.meituan.qcsflutternavi.controller.BaseNaviController;
import com.meituan.qcsflutternavi.controller.ChangeToBackupRouteController;
import com.meituan.qcsflutternavi.controller.CloseOnceCrossImageViewController;
import com.meituan.qcsflutternavi.controller.DeleteBackupRouteController;
import com.meituan.qcsflutternavi.controller.GetCrossImageViewRatioController;
import com.meituan.qcsflutternavi.controller.GetCurrentNaviModeController;
import com.meituan.qcsflutternavi.controller.GetCurrentNaviRouteController;
import com.meituan.qcsflutternavi.controller.IsNavigatingController;
import com.meituan.qcsflutternavi.controller.SwitchParallelRoadController;
import com.meituan.qcsflutternavi.controller.UpdateNaviOptionsController;
import com.meituan.qcsflutternavi.controller.GetTrackIdController;
import com.meituan.qcsflutternavi.controller.IsCarLockedController;
import com.meituan.qcsflutternavi.controller.IsNaviNightController;
import com.meituan.qcsflutternavi.controller.IsSupportMultiNaviViewController;
import com.meituan.qcsflutternavi.controller.IsSupportOnlineCarHailingController;
import com.meituan.qcsflutternavi.controller.IsSupportPickAndSendController;
import com.meituan.qcsflutternavi.controller.IsSupportUpdateRetainRouteCallbackController;
import com.meituan.qcsflutternavi.controller.LockCarController;
import com.meituan.qcsflutternavi.controller.NaviParamsController;
import com.meituan.qcsflutternavi.controller.LocationUpdateController;
import com.meituan.qcsflutternavi.controller.OverviewController;
import com.meituan.qcsflutternavi.controller.SearchRouteController;
import com.meituan.qcsflutternavi.controller.SetTtsPlayingController;
import com.meituan.qcsflutternavi.controller.StartNaviController;
import com.meituan.qcsflutternavi.controller.StopNaviController;
import com.meituan.qcsflutternavi.controller.SwitchElevatedRoadController;
import com.meituan.qcsflutternavi.info.NaviOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

/**
 * Every method here opens with the same PatchProxy check: when isSupport accepts the method's key,
 * accessDispatch runs instead and the rest of the body is skipped.
 */
public final class NaviPlugin extends MapPlugin {
    /**
     * Static redirect passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Navigation listener created in addListeners from mapHandler and the engine; dispose removes
     * it from the navigator, shuts down its executor and clears the field.
     */
    private NavigationListenerImpl naviListener;
    /**
     * Lock-car callback added as a map listener on the navi view settings; given the new handler
     * in resetChannel and removed in dispose.
     */
    private LockCarCallback naviViewSettingCallback;
    /**
     * Day/night callback installed as the settings' gesture listener; dispose clears it only
     * together with naviViewSettingCallback.
     */
    private DayNightChangeCallback naviViewSettingListener;
    /**
     * Followed-routes callback registered as a route listener on the navigator.
     */
    private FollowedRoutesCallback routeListener;
    /**
     * The one NaviView handed to every controller and callback; dispose sets it to null as its
     * last step.
     */
    private NaviView naviEngine;
    /**
     * Map-load monitor built from the engine in the constructor; message 0 on its handler is
     * queued by addListeners and removed by onMapLoaded and dispose.
     */
    private OnMapLoadedProxy naviSdkMonitor;

    /**
     * The engine and monitor fields are assigned only after super returns; registerControllers,
     * addListeners and dispose all read them later.
     */
    public NaviPlugin(Context context, MapChannel mapChannel, QcsMap tencentMap, NaviView naviEngine) {
        super(context, mapChannel, tencentMap);
        Object[] objArr = new Object[]{context, mapChannel, tencentMap, naviEngine};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fccbc9d386fbe9952bf6bc16c922c9db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fccbc9d386fbe9952bf6bc16c922c9db");
            return;
        }
        this.naviEngine = naviEngine;
        // The monitor keeps its own reference to the engine (naviView), which dispose clears
        // separately from this plugin's field.
        this.naviSdkMonitor = new OnMapLoadedProxy(this.naviEngine);
    }

    @Override
    public final void onCreate(PluginRegistry.Registrar registrar, int viewId, Map<String, Object> params) {
        Object[] objArr = new Object[]{registrar, Integer.valueOf(viewId), params};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "15486789149328af09c0d22ec7fb6f87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "15486789149328af09c0d22ec7fb6f87");
            return;
        }
        // Base setup runs first; the sharing below happens only if "options" then holds a
        // NaviParamsController, otherwise the method ends with nothing shared.
        super.onCreate(registrar, viewId, params);
        MethodController options = this.controllers.get("options");
        if (options != null && (options instanceof NaviParamsController)) {
            // This same NaviOptions reference is assigned to the update and start controllers, so
            // all three start out pointing at one object rather than separate copies; it may be
            // null if the options controller never set it.
            NaviOptions naviOption = ((NaviParamsController) options).naviOption;
            MethodController updateNaviOption = this.controllers.get("map#updateOptions");
            // Only the wrapper installed by registerControllers receives the options; a controller
            // of another type under this key is left untouched.
            if (updateNaviOption != null && (updateNaviOption instanceof UpdateNaviOptionsController)) {
                ((UpdateNaviOptionsController) updateNaviOption).naviOption = naviOption;
            }
            MethodController startCtrl = this.controllers.get("navi#startNavigation");
            if (startCtrl != null && (startCtrl instanceof StartNaviController)) {
                ((StartNaviController) startCtrl).naviOption = naviOption;
            }
        }
    }


    @Override
    public final void resetChannel(PluginRegistry.Registrar registrar, int viewId) {
        Object[] objArr = new Object[]{registrar, Integer.valueOf(viewId)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "35aadfe507c054772b930f2671220e66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "35aadfe507c054772b930f2671220e66");
            return;
        }
        // After the base class resets the channel, objects that captured mapHandler at
        // construction are given the current one so they stop using the old handler.
        super.resetChannel(registrar, viewId);
        // Only the start and search controllers took mapHandler in their constructors in
        // registerControllers; the other controllers hold just the engine and need no update.
        MethodController navigationStart = this.controllers.get("navi#startNavigation");
        if (navigationStart != null) {
            ((StartNaviController) navigationStart).mapHandler = this.mapHandler;
        }
        MethodController searchRoute = this.controllers.get("navi#searchRoute");
        if (searchRoute != null) {
            ((SearchRouteController) searchRoute).mapHandler = this.mapHandler;
        }
        // The four callbacks exist only between addListeners and dispose, so outside that window
        // these updates are skipped.
        if (this.naviListener != null) {
            this.naviListener.mapHandler = this.mapHandler;
        }
        if (this.naviViewSettingCallback != null) {
            this.naviViewSettingCallback.mapHandler = this.mapHandler;
        }
        if (this.naviViewSettingListener != null) {
            this.naviViewSettingListener.mapHandler = this.mapHandler;
        }
        if (this.routeListener != null) {
            this.routeListener.mapHandler = this.mapHandler;
        }
    }

    @Override
    public final void registerControllers() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b03e4b194f669a0e89ea6ffd0f32069b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b03e4b194f669a0e89ea6ffd0f32069b");
            return;
        }
        // Base registration must run first so the map below already contains the base controllers
        // that get wrapped.
        super.registerControllers();
        // Pattern used for options, map#updateOptions and location#update: fetch the base entry,
        // make it the delegate of a navi controller, then overwrite the key with the wrapper. With
        // no base entry the wrapper has no delegate; running this method twice would wrap a
        // wrapper.
        MethodController options = this.controllers.get("options");
        // The options and update controllers are the only ones here that also receive the map-load
        // monitor.
        BaseNaviController<Object> naviParamsController = new NaviParamsController(this.naviEngine, this.naviSdkMonitor);
        if (options != null) {
            naviParamsController.setDelegate(options);
        }
        this.controllers.put("options", naviParamsController);
        MethodController updateNaviOptionsControllerCurrent = this.controllers.get("map#updateOptions");
        BaseNaviController<MethodCall> updateNaviOption = new UpdateNaviOptionsController(this.naviEngine, this.naviSdkMonitor);
        if (updateNaviOptionsControllerCurrent != null) {
            updateNaviOption.setDelegate(updateNaviOptionsControllerCurrent);
        }
        this.controllers.put("map#updateOptions", updateNaviOption);
        // These two take mapHandler at construction, which is why resetChannel has to refresh
        // their field later.
        this.controllers.put("navi#startNavigation", new StartNaviController(this.naviEngine, this.mapHandler));
        this.controllers.put("navi#stopNavigation", new StopNaviController(this.naviEngine));
        this.controllers.put("navi#searchRoute", new SearchRouteController(this.naviEngine, this.mapHandler));
        // Each remaining entry takes only the engine and is put without delegation, so any base
        // controller under the same key would be replaced outright.
        this.controllers.put("navi#getCurrentNaviRoute", new GetCurrentNaviRouteController(this.naviEngine));
        this.controllers.put("navi#setTTSPlaying", new SetTtsPlayingController(this.naviEngine));
        this.controllers.put("navi#isSupportMultiNaviView", new IsSupportMultiNaviViewController(this.naviEngine));
        this.controllers.put("navi#isSupportOnlineCarHailing", new IsSupportOnlineCarHailingController(this.naviEngine));
        this.controllers.put("navi#isSupportPickAndSend", new IsSupportPickAndSendController(this.naviEngine));
        this.controllers.put("navi#isSupportUpdateRetainRouteCallback", new IsSupportUpdateRetainRouteCallbackController(this.naviEngine));
        this.controllers.put("navi#changeToBackupRoute", new ChangeToBackupRouteController(this.naviEngine));
        this.controllers.put("navi#deleteBackupRoute", new DeleteBackupRouteController(this.naviEngine));
        // The base location controller, if any, is kept as the delegate of the navi location
        // controller rather than dropped.
        MethodController locationCurrent = this.controllers.get("location#update");
        BaseNaviController<MethodCall> updateCtrl = new LocationUpdateController(this.naviEngine);
        if (locationCurrent != null) {
            updateCtrl.setDelegate(locationCurrent);
        }
        this.controllers.put("location#update", updateCtrl);
        this.controllers.put("navi#lockCar", new LockCarController(this.naviEngine));
        this.controllers.put("navi#overview", new OverviewController(this.naviEngine));
        this.controllers.put("navi#switchParallelRoad", new SwitchParallelRoadController(this.naviEngine));
        this.controllers.put("navi#switchElevatedRoad", new SwitchElevatedRoadController(this.naviEngine));
        this.controllers.put("naviView#isCarLocked", new IsCarLockedController(this.naviEngine));
        this.controllers.put("naviView#isNight", new IsNaviNightController(this.naviEngine));
        this.controllers.put("naviView#naviMode", new GetCurrentNaviModeController(this.naviEngine));
        this.controllers.put("naviView#crossImageViewRatio", new GetCrossImageViewRatioController(this.naviEngine));
        this.controllers.put("navi#isNavigating", new IsNavigatingController(this.naviEngine));
        this.controllers.put("naviView#closeOnceCrossImageView", new CloseOnceCrossImageViewController(this.naviEngine));
        MethodController getTrackId = new GetTrackIdController(this.naviEngine);
        this.controllers.put("map#getTrackId", getTrackId);
    }

    @Override
    public final void addListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a622e32a33acd12d5517c3626a823c29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a622e32a33acd12d5517c3626a823c29");
            return;
        }
        // Callbacks are recreated from the current mapHandler on each call and overwrite the
        // fields.
        super.addListeners();
        this.naviListener = new NavigationListenerImpl(this.mapHandler, this.naviEngine);
        this.naviViewSettingCallback = new LockCarCallback(this.mapHandler);
        this.naviViewSettingListener = new DayNightChangeCallback(this.mapHandler);
        this.routeListener = new FollowedRoutesCallback(this.mapHandler);
        // If the settings object is null, none of the three settings calls happen, though the
        // callback objects still exist and dispose will clear them.
        if (this.naviEngine.getNaviViewSetting() != null) {
            this.naviEngine.getNaviViewSetting().setCallbackEnabled(true);
            this.naviEngine.getNaviViewSetting().addMapListener(this.naviViewSettingCallback);
            this.naviEngine.getNaviViewSetting().setGestureListener(this.naviViewSettingListener);
        }
        // Without a navigator, neither navigation nor route listener is added and refresh is not
        // called.
        if (this.naviEngine.getNavigator() != null) {
            this.naviEngine.getNavigator().addNavigationListener(this.naviListener);
            this.naviEngine.getNavigator().addRouteListener(this.routeListener);
            this.naviEngine.getNavigator().refresh();
        }
        // Inlined start step of the monitor: unless its own patch check redirects, it queues empty
        // message 0 to run after 1500 ms, but only when it still holds a navi view whose SDK type
        // equals the one enum value tested below; for other types nothing is queued.
        if (this.naviSdkMonitor != null) {
            OnMapLoadedProxy onMapLoadedProxy = this.naviSdkMonitor;
            Object[] objArr2 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = OnMapLoadedProxy.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, onMapLoadedProxy, changeQuickRedirect2, false, "abce2f9609ba2e9cfed18fd06d718c23", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, onMapLoadedProxy, changeQuickRedirect2, false, "abce2f9609ba2e9cfed18fd06d718c23");
            } else if (onMapLoadedProxy.naviView != null && onMapLoadedProxy.naviView.getType() == NaviSDKType.TENCENT) {
                onMapLoadedProxy.handler.sendEmptyMessageDelayed(0, 1500);
            }
        }
    }

    @Override
    public final void dispose() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "115fd0aa83c306d18eee837020d769a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "115fd0aa83c306d18eee837020d769a6");
            return;
        }
        // Base teardown runs first; each listener is then removed from the engine before its field
        // is cleared, and the engine is dropped last because every removal needs it.
        super.dispose();
        if (this.naviListener != null) {
            if (this.naviEngine.getNavigator() != null) {
                this.naviEngine.getNavigator().removeNavigationListener(this.naviListener);
            }
            // Inlined clear of the listener: shutdownNow stops its executor, discarding queued
            // tasks and attempting to interrupt running ones, and its navi view reference is
            // cleared.
            NavigationListenerImpl navigationListenerImpl = this.naviListener;
            Object[] objArr2 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = NavigationListenerImpl.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, navigationListenerImpl, changeQuickRedirect2, false, "8c4d217238ef80e77c76a108478791c1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, navigationListenerImpl, changeQuickRedirect2, false, "8c4d217238ef80e77c76a108478791c1");
            } else {
                MapLogger.log("[NavigationListenerImpl] clear");
                navigationListenerImpl.executor.shutdownNow();
                navigationListenerImpl.naviView = null;
            }
            this.naviListener = null;
        }
        if (this.naviViewSettingCallback != null) {
            if (this.naviEngine.getNaviViewSetting() != null) {
                this.naviEngine.getNaviViewSetting().removeMapListener(this.naviViewSettingCallback);
                // Passing null detaches the day/night callback that addListeners installed as the
                // gesture listener.
                this.naviEngine.getNaviViewSetting().setGestureListener((DayNightModeListener) null);
            }
            this.naviViewSettingCallback = null;
            // naviViewSettingListener is cleared only inside this branch, so it stays set if
            // naviViewSettingCallback was already null.
            this.naviViewSettingListener = null;
        }
        if (this.routeListener != null) {
            if (this.naviEngine.getNavigator() != null) {
                this.naviEngine.getNavigator().removeRouteListener(this.routeListener);
            }
            this.routeListener = null;
        }
        if (this.naviSdkMonitor != null) {
            // Inlined clear of the monitor: pending message 0 is removed so it cannot arrive after
            // teardown, and its view and options are released.
            OnMapLoadedProxy onMapLoadedProxy = this.naviSdkMonitor;
            Object[] objArr3 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect3 = OnMapLoadedProxy.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr3, onMapLoadedProxy, changeQuickRedirect3, false, "ee301744da6a2ff96332a34afdcf03fd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr3, onMapLoadedProxy, changeQuickRedirect3, false, "ee301744da6a2ff96332a34afdcf03fd");
            } else {
                onMapLoadedProxy.handler.removeMessages(0);
                onMapLoadedProxy.naviView = null;
                onMapLoadedProxy.infoNaviOption = null;
            }
            this.naviSdkMonitor = null;
        }
        this.naviEngine = null;
    }

    @Override
    public final void onMapLoaded() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "82e42e0d23f931f6efd41c925e912e23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "82e42e0d23f931f6efd41c925e912e23");
            return;
        }
        // When the map reports loaded, the delayed message queued in addListeners is removed
        // before the monitor's own onMapLoaded runs, so that queued message cannot arrive after
        // this real load event.
        super.onMapLoaded();
        if (this.naviSdkMonitor != null) {
            OnMapLoadedProxy onMapLoadedProxy = this.naviSdkMonitor;
            Object[] objArr2 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = OnMapLoadedProxy.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr2, onMapLoadedProxy, changeQuickRedirect2, false, "52ca3376400f255ca0e7ce951c049a67", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, onMapLoadedProxy, changeQuickRedirect2, false, "52ca3376400f255ca0e7ce951c049a67");
                // This return exits the plugin's onMapLoaded itself, after super.onMapLoaded has
                // already run.
                return;
            }
            onMapLoadedProxy.handler.removeMessages(0);
            onMapLoadedProxy.onMapLoaded();
        }
    }

    @Override
    public final String getMethodChannelName() {
        // Name of this plugin's method channel; the Flutter side has to use the same name for its
        // calls to reach these controllers.
        return "qcs_navi_method_channel";
    }

    @Override
    public final String getEventChannelName() {
        // Name of the event channel, returned alongside the method channel name above.
        return "qcs_navi_event_channel";
    }
}
