/*
 * Hosts a navigation map inside a Flutter platform view. setupNaviView reads the "options" entry
 * of the creation params, builds a NaviView for the provider type NaviBridge reports, and then
 * applies zoom and marker style to it. initController attaches a NaviPlugin to that view, so it
 * depends on setupNaviView having run first. handleMapState steps the NaviView's lifecycle
 * callbacks from the stored state toward a requested one and records the new state unless the view
 * is disposed. A static counter shared by all instances rises in init and falls in uninit, and
 * each method except initExtras first lets PatchProxy handle the call in place of its body.
 */
package com.meituan.qcsflutternavi;

import android.content.Context;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.android.map.ModelHolder;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.entry.MarkerStyle;
import com.meituan.qcs.qcsfluttermap.BaseMapPlatformView;
import com.meituan.qcs.qcsfluttermap.FlutterMapConfig;
import com.meituan.qcs.qcsfluttermap.MapOptionsConverter;
import com.meituan.qcs.qcsfluttermap.QcsMapLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public final class FlutterNaviView extends BaseMapPlatformView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every FlutterNaviView: init adds one and uninit subtracts one, so after two inits
     * and one uninit it reads 1.
     */
    private static int instanceCount;

    public FlutterNaviView(Context context, PluginRegistry.Registrar registrar, String viewId, int id, Map<String, Object> params) {
        // Java requires the base constructor to run first, so PatchProxy is consulted only
        // afterwards; nothing follows the dispatch, so no early return is needed here.
        super(context, registrar, viewId, id, params);
        Object[] args = {context, registrar, viewId, Integer.valueOf(id), params};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "aaf0d89816c55d58415e07dcb88fb9e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "aaf0d89816c55d58415e07dcb88fb9e7");
        }
    }

    @Override
    public final void initExtras() {
    }

    @Override
    public final void init() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6e12f8efef045d625e5dfc7deeb047b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "6e12f8efef045d625e5dfc7deeb047b5");
            return;
        }
        // The base init runs before the counter is raised, so the logged count already includes
        // this instance.
        super.init();
        instanceCount++;
        logNavi("QcsNaviFlutter", "init,count:" + instanceCount + ",hashcode:" + hashCode());
    }

    @Override
    public final void uninit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "71238dba086ea024938a8daf9f12ba41", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "71238dba086ea024938a8daf9f12ba41");
            return;
        }
        // The counter is lowered and logged before the base uninit runs, which reverses the order
        // used in init.
        instanceCount--;
        logNavi("QcsNaviFlutter", "uninit,count:" + instanceCount + ",hashcode:" + hashCode());
        super.uninit();
    }

    @Override
    public final void setupNaviView() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "57d63f4ba6a8fff89a12989bf2b80b21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "57d63f4ba6a8fff89a12989bf2b80b21");
            return;
        }
        // Creation needs an "options" entry. If it is missing, or NaviBridge maps its provider to
        // -1, a RuntimeException is thrown and no map is built.
        Object options = mParams.get("options");
        if (options == null) {
            throw new RuntimeException("options is null ");
        }
        int mapType = NaviBridge.getMapType(options);
        if (mapType == -1) {
            throw new RuntimeException("provider is not support ");
        }
        // The model holder is converted from the same options object that supplies the map type.
        ModelHolder modelHolder = MapOptionsConverter.toModelHolder(options);
        QcsMapLogger.debug("[QcsNaviView] MapType: " + mapType);
        // mMapView is stored as a NaviView here. applySettings, initController and handleMapState
        // cast it back to NaviView, so they rely on this line having run.
        mMapView = new NaviView(mContext, mapType, AbstractMapView.Platform.FLUTTER, modelHolder);
        applySettings(options);
    }

    /**
     * Returns the same ModelHolder conversion that setupNaviView performs inline.
     */
    private ModelHolder getMapProvider(Object options) {
        Object[] args = {options};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "31f9225adda1c927bd7d4a6a1dd45567", 4611686018427387904L)) {
            return (ModelHolder) PatchProxy.accessDispatch(args, this, redirect, false, "31f9225adda1c927bd7d4a6a1dd45567");
        }
        return MapOptionsConverter.toModelHolder(options);
    }

    private void applySettings(Object options) {
        Object[] args = {options};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8ac8975fd140b52c7adda1e5c13406ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8ac8975fd140b52c7adda1e5c13406ee");
            return;
        }
        // getNaviViewSetting may return null; in that case both the zoom and the overlay are
        // skipped.
        NaviViewSetting naviViewSetting = ((NaviView) mMapView).getNaviViewSetting();
        int zoom = NaviBridge.getZoomLevel(options);
        // Zoom applies only when it is positive, so 0 or a negative value leaves the view's own
        // default; for example, 15 is set as 15.0f.
        if (zoom > 0 && naviViewSetting != null) {
            naviViewSetting.setZoom((float) zoom);
        }
        // A null style means no overlay is added.
        MarkerStyle markerStyle = NaviBridge.getMarkerStyle(options);
        if (markerStyle != null && naviViewSetting != null) {
            naviViewSetting.addOverlay(markerStyle);
        }
    }

    @Override
    public final void initController() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "78a659e1607ef6c007336968e327ced3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "78a659e1607ef6c007336968e327ced3");
            return;
        }
        // The controller receives this platform view, the map taken from the NaviView, and the
        // NaviView itself. mMapView must already be a NaviView, set by setupNaviView, or the cast
        // fails.
        mController = new NaviPlugin(mContext, this, ((NaviView) mMapView).getQcsMap(), (NaviView) mMapView);
        // The controller gets the whole params map together with the registrar and id, not only
        // the options entry.
        mController.setupWithOptions(mRegistrar, mId, mParams);
    }

    @Override
    public final void handleMapState(int newMapState) {
        Object[] args = {Integer.valueOf(newMapState)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "89890d1398d27806f3c2bc130542eb94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "89890d1398d27806f3c2bc130542eb94");
            return;
        }
        // The state is reported before the disposed check, so even a disposed view reports each
        // request.
        NaviOptionApplier.reportMapState(this.mDisposed, newMapState, mMapViewState, mIsDestroyFully);
        QcsMapLogger.debug("[QcsNaviView]  mDisposed: " + this.mDisposed + ", mMapViewState: " + mMapViewState + ", newMapState: " + newMapState + ", mIsDestroyFully: " + mIsDestroyFully);
        // A disposed view runs no callbacks and keeps its old stored state.
        if (!this.mDisposed) {
            // drive the navi view's lifecycle from the current state to the requested one
            switch (mMapViewState) {
                // STATE_NONE is the initial state. The view is created, started and resumed in one
                // step.
                case STATE_NONE:
                    ((NaviView) mMapView).onCreate(null);
                    ((NaviView) mMapView).onStart();
                    ((NaviView) mMapView).onResume();
                    break;
                case STATE_RESUMED:
                    // From resumed, moving to paused pauses and stops the view, and moving to
                    // destroyed also destroys it. Any other target runs no callback but is still
                    // recorded.
                    if (newMapState == STATE_PAUSED) {
                        ((NaviView) mMapView).onPause();
                        ((NaviView) mMapView).onStop();
                        break;
                    } else if (newMapState == STATE_DESTROYED) {
                        ((NaviView) mMapView).onPause();
                        ((NaviView) mMapView).onStop();
                        ((NaviView) mMapView).destroyNaviView(mIsDestroyFully);
                        break;
                    }
                    break;
                case STATE_PAUSED:
                    // From paused the view is already stopped. Returning to resumed restarts and
                    // resumes it, and going to destroyed destroys it without another pause or stop.
                    if (newMapState == STATE_RESUMED) {
                        ((NaviView) mMapView).onRestart();
                        ((NaviView) mMapView).onResume();
                        break;
                    } else if (newMapState == STATE_DESTROYED) {
                        ((NaviView) mMapView).destroyNaviView(mIsDestroyFully);
                        break;
                    }
                    break;
                case STATE_DESTROYED:
                    // Destroyed is terminal: no callback runs, though the new value is still stored.
                    break;
                // A stored state outside the four handled ones logs the requested state as an
                // error and returns without recording it.
                default:
                    QcsMapLogger.error("[QcsNaviView] handlerMapState error state: " + newMapState);
                    return;
            }
            // Every handled case reaches this line. For example, going from NONE to PAUSED runs
            // create, start and resume, then stores PAUSED.
            mMapViewState = newMapState;
        }
    }

    /**
     * Clears mIsDestroyFully while the counter is positive, so a later destroyNaviView receives
     * false. At a count of 0 the flag keeps whatever value it had.
     */
    private void updateDestroyFlag() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "040ab776202f0c59be708977f461a098", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "040ab776202f0c59be708977f461a098");
            return;
        }
        if (instanceCount > 0) {
            mIsDestroyFully = false;
        }
        logNavi("QcsNaviFlutter", "setIsDestroyFullyBeforeDestroy:" + instanceCount + ",mIsDestroyFully:" + mIsDestroyFully + ",hashCode:" + hashCode());
    }

    /**
     * Messages are written only when FlutterMapConfig.logger is set; otherwise they are dropped.
     */
    private void logNavi(String tag, String message) {
        Object[] args = {tag, message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "499cdff9467d8003c679afed2a2cdd60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "499cdff9467d8003c679afed2a2cdd60");
        } else if (FlutterMapConfig.logger != null) {
            FlutterMapConfig.logger.log(tag, message);
        }
    }
}
