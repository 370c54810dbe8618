/*
 * Routes each setting either to the view adapter or straight to the SDK map, which is fetched
 * again on every call. Map setters return false or do nothing while that map is null. The
 * constructor registers one lock-car relay and one day/night relay on the adapter. Both pass
 * events on to this object's own listeners only while callbackEnabled is true. Route line styles
 * are kept as a stack, and the newest one is the style the adapter draws.
 */
package com.meituan.qcs.android.navi.tencent;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.callback.DayNightModeListener;
import com.meituan.qcs.android.navi.base.callback.LockCarListener;
import com.meituan.qcs.android.navi.base.entry.ColorScheme;
import com.meituan.qcs.android.navi.base.entry.MarkerStyle;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.lockcar.LockCarController;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The settings of the Tencent navigation view: view settings go through the view adapter, map
 * settings to the SDK's map (false while the view has no map yet).
 */
final class TencentNaviSetting implements NaviViewSetting {
    private final CarNaviView carNaviView;
    private final TencentNaviViewAdapter adapter;
    private final LockCarController lockCar;
    /**
     * A stack of added styles. The last element is the one most recently sent to the adapter.
     */
    private final List<MarkerStyle> overlays = new ArrayList<>();
    /**
     * Remembered even when the map is missing, so isRotationEnabled reports the requested value
     * rather than the map's actual state.
     */
    private boolean rotateEnabled = true;
    /**
     * Volatile because the relays read it on whatever thread the adapter calls back on, while
     * setCallbackEnabled may write it from another thread.
     */
    private volatile boolean callbackEnabled = true;
    private final List<LockCarListener> lockListeners = new CopyOnWriteArrayList<>();
    private volatile DayNightModeListener dayNightListener;

    TencentNaviSetting(CarNaviView carNaviView, TencentNaviViewAdapter adapter, LockCarController lockCar) {
        this.carNaviView = carNaviView;
        this.adapter = adapter;
        this.lockCar = lockCar;
        // Registered once, here, so the adapter holds a single relay. Listeners added later
        // through addMapListener are reached through this relay instead of registering with the
        // adapter.
        adapter.addLockCarListener(locked -> {
            if (callbackEnabled) {
                for (LockCarListener l : lockListeners) {
                    l.onLockCarChanged(locked);
                }
            }
        });
        adapter.setDayNightModeListener(night -> {
            // Read into a local so that a concurrent setGestureListener(null) cannot clear it
            // between the null check and the call.
            DayNightModeListener l = dayNightListener;
            if (callbackEnabled && l != null) {
                l.onDayNightModeChanged(night);
            }
        });
    }

    /**
     * Not cached. The SDK map can be null until the view has one, which is why every map-based
     * setter checks it first.
     */
    private TencentMap map() {
        return carNaviView.getMap();
    }

    /** The style of the route line; the newest added one is drawn. */
    @Override
    public void addOverlay(@NonNull MarkerStyle markerStyle) {
        overlays.add(markerStyle);
        adapter.setTrafficEarthWormLineStyle(markerStyle);
    }

    @Override
    public void removeOverlay(@NonNull MarkerStyle markerStyle) {
        overlays.remove(markerStyle);
        // Re-sends the top of the stack. Removing a lower style therefore re-sends the same top,
        // and when the list empties nothing is sent to the adapter.
        if (!overlays.isEmpty()) {
            adapter.setTrafficEarthWormLineStyle(overlays.get(overlays.size() - 1));
        }
    }

    @Override
    public void clearOverlays() {
        // Only the list is cleared; the adapter is not told.
        overlays.clear();
    }

    @Override
    public boolean setMapMode(NaviMapMode mapMode) {
        return adapter.setMapMode(mapMode);
    }

    @Override
    public NaviMapMode getMapMode() {
        return adapter.getMapMode();
    }

    @Override
    public boolean setTrafficColor(int sdkRouteColors) {
        // Route and traffic colours cannot be set on this view, so this and setRouteColor always
        // report false.
        return false;
    }

    @Override
    public boolean setGestureListener(DayNightModeListener callback) {
        // The stored listener is the one the constructor's day/night relay calls. Passing null
        // stops relaying.
        dayNightListener = callback;
        return true;
    }

    @Override
    public boolean setRouteColor(int normalColor) {
        return false;
    }

    @Override
    public boolean setDayNightMode(DayNightMode dayNightMode) {
        return adapter.setDayNightMode(dayNightMode);
    }

    @Override
    public void setMapConfig(ColorScheme mapConfig) {
        adapter.setFollowedRouteBubbleConfig(mapConfig);
    }

    @Override
    public boolean isMapReady() {
        return map() != null;
    }

    @Override
    public boolean isNightMode() {
        return adapter.isNightMode();
    }

    @Override
    public boolean setRotateEnabled(boolean visible) {
        // Stored before the map check, so a false return still updates what isRotationEnabled
        // reports.
        rotateEnabled = visible;
        if (map() == null) {
            return false;
        }
        map().getUiSettings().setRotateGesturesEnabled(visible);
        return true;
    }

    @Override
    public boolean setTrafficEnabled(boolean enabled) {
        if (map() == null) {
            return false;
        }
        map().setTrafficEnabled(enabled);
        return true;
    }

    @Override
    public boolean setCompassVisible(boolean visible) {
        if (map() == null) {
            return false;
        }
        map().getUiSettings().setCompassEnabled(visible);
        return true;
    }

    @Override
    public boolean setAutoZoom(boolean autoZoom) {
        adapter.setAutoChangeZoom(autoZoom);
        return true;
    }

    @Override
    public boolean setZoom(float zoomLevel) {
        if (map() == null) {
            return false;
        }
        // moveCamera applies the zoom at once, without animation.
        map().moveCamera(CameraUpdateFactory.zoomTo(zoomLevel));
        return true;
    }

    @Override
    public void setScaleVisible(boolean isCheck) {
        if (map() != null) {
            map().getUiSettings().setScaleViewEnabled(isCheck);
        }
    }

    @Override
    public boolean setCenter(double lat, double lng) {
        if (map() == null) {
            return false;
        }
        map().moveCamera(CameraUpdateFactory.newLatLng(new com.tencent.tencentmap.mapsdk.maps.model.LatLng(lat, lng)));
        return true;
    }

    @Override
    public boolean setPadding(int left, int top, int right, int bottom) {
        // Reorders the arguments into the adapter's top, left, bottom, right order. For example,
        // setPadding(10, 20, 30, 40) becomes top 20, left 10, bottom 40, right 30.
        return adapter.setVisibleRegionMargin(top, left, bottom, right);
    }

    /** The Tencent view has no settable camera durations. */
    @Override
    public boolean setDuration(long duration) {
        return false;
    }

    @Override
    public boolean setAnimationDuration(long animationDuration) {
        return false;
    }

    @Override
    public boolean isRotationEnabled() {
        return rotateEnabled;
    }

    @Override
    public void setBuildingVisible(boolean isBuildingVisible) {
        if (map() != null) {
            map().setBuildingEnable(isBuildingVisible);
        }
    }

    @Override
    public void setTilt(int diffAngle) {
    }

    @Override
    public void setTiltEnabled(boolean enable) {
        if (map() != null) {
            map().getUiSettings().setTiltGesturesEnabled(enable);
        }
    }

    @Override
    public void setZoomEnabled(boolean enabled) {
        if (map() != null) {
            map().getUiSettings().setZoomGesturesEnabled(enabled);
        }
    }

    @Override
    public void setMapStyle(boolean mode, String resMapStyle, String url) {
        adapter.setCustomMapStyle(mode, resMapStyle, url);
    }

    @Override
    public void refresh() {
        carNaviView.invalidate();
    }

    @Override
    public void setLocked(boolean enable) {
        // Locking uses delay 0, so setLocked(true) happens at once, unless the controller's lock
        // flag is off, in which case nothing happens. Unlocking also cancels any pending relock.
        if (enable) {
            lockCar.lockCar(0L);
        } else {
            lockCar.unlockCar();
        }
    }

    @Override
    public void reset() {
        // Clears the style stack without telling the adapter, and returns the camera to the
        // whole-route 2D overview.
        overlays.clear();
        adapter.setMapMode(NaviMapMode.OVERVIEW_2D);
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        adapter.hideNaviPanels(isFullScreen);
    }

    @Override
    public void setCarIcon(Bitmap carBmp) {
        adapter.setCarIcon(carBmp);
    }

    @Override
    public void setStartIcon(Bitmap startBmp) {
        adapter.setStartPointMarkerIcon(startBmp);
    }

    @Override
    public void setDestIcon(Bitmap endBmp) {
        adapter.setEndPointMarkerIcon(endBmp);
    }

    @Override
    public void setTurnIcon(Bitmap turnIcon) {
    }

    @Override
    public void addMapListener(LockCarListener lockCarListener) {
        // Null and duplicate listeners are ignored.
        if (lockCarListener != null && !lockListeners.contains(lockCarListener)) {
            lockListeners.add(lockCarListener);
        }
    }

    @Override
    public void removeMapListener(LockCarListener lockCarListener) {
        lockListeners.remove(lockCarListener);
    }

    @Override
    public void setCallbackEnabled(boolean enabled) {
        // Gates both relays. Events that arrive while this is false are dropped, not queued.
        callbackEnabled = enabled;
    }
}
