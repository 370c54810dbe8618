package com.tencent.map.navi.walk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.protocol.RoadTypeUpdateListener;
import com.tencent.map.navi.ui.car.NaviSettingView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * The walking navigation map view. It follows the walker in the chosen NaviMode; a drag on the map
 * releases it (MODE_BOUNCE) and, with auto bounce on, it springs back after bounceDelay ms. The
 * map itself (the vendor's native renderer) is attached with setMap when one can run.
 */
public class WalkNaviView extends FrameLayout {
    public interface NaviModeListener {
        void onNaviModeChanged(NaviMode mode);
    }

    public interface MapTouchCallback {
        void onMapTouched();
    }

    public interface ModeRestoreCallback {
        void onModeRestored();
    }

    public interface FollowRouteClickListener {
        void onFollowRouteClick(RouteInfo route);
    }

    NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    /** The mode to go back to after a bounce; MODE_BOUNCE when none is saved. */
    NaviMode modeBeforeBounce = NaviMode.MODE_BOUNCE;
    boolean autoBounceEnabled = true;
    long bounceDelayMillis = 5000;
    int touchMoveCount;
    int mPrePointIndex;
    LatLng lastLocation;
    float lastHeading;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Runnable bounceRunnable = new ModeSwitchTask(this);
    NaviModeListener naviViewListener;
    ModeRestoreCallback modeRestoreCallback;
    MapTouchCallback mapTouchCallback;
    RoadTypeUpdateListener roadTypeListener;
    FollowRouteClickListener routeClickListener;
    final NaviSettingView settingView;
    private TencentMap map;
    private boolean fullView;
    private LatLng cameraTarget;

    public WalkNaviView(Context context) {
        super(context);
        setOnTouchListener(new WalkNaviTouchListener(this));
        settingView = new NaviSettingView(context);
        settingView.setOnSettingListener(new WalkNaviSettingListener(this));
        addView(settingView);
    }

    public void setMap(TencentMap map) {
        this.map = map;
        if (map != null) {
            map.setOnCameraChangeListener(new CameraChangeListener(this));
            map.setOnPolylineClickListener(new PolylineClickListener(this));
        }
        applyNaviMode();
    }

    public void setNaviModeListener(NaviModeListener l) { naviViewListener = l; }
    public void setMapTouchCallback(MapTouchCallback c) { mapTouchCallback = c; }
    public void setModeRestoreCallback(ModeRestoreCallback c) { modeRestoreCallback = c; }
    public void setRoadTypeListener(RoadTypeUpdateListener l) { roadTypeListener = l; }
    public void setFollowRouteClickListener(FollowRouteClickListener l) { routeClickListener = l; }
    public void setAutoBounce(boolean enabled, long delayMs) { autoBounceEnabled = enabled; bounceDelayMillis = delayMs; }
    public NaviMode getNaviMode() { return naviMode; }
    public NaviSettingView getSettingView() { return settingView; }
    public LatLng getCameraTarget() { return cameraTarget; }
    public boolean isFullView() { return fullView; }

    /** A new matched position: kept, and the camera follows it unless released. */
    public void onLocationChanged(LatLng location, float heading, int pointIndex) {
        lastLocation = location;
        lastHeading = heading;
        mPrePointIndex = pointIndex;
        if (naviMode != NaviMode.MODE_BOUNCE && !fullView) {
            updateMapCamera(location, heading, naviMode, naviMode);
        }
    }

    public void setNaviMode(NaviMode mode) {
        if (mode == null || mode == NaviMode.MODE_BOUNCE) {
            return;
        }
        mainHandler.removeCallbacks(bounceRunnable);
        modeBeforeBounce = NaviMode.MODE_BOUNCE;
        naviMode = mode;
        applyNaviMode();
        if (lastLocation != null) {
            updateMapCamera(lastLocation, lastHeading, mode, mode);
        }
        if (naviViewListener != null) {
            naviViewListener.onNaviModeChanged(mode);
        }
    }

    /** Releases the map from following after a drag, keeping mode to spring back to. */
    void setNoneMode(NaviMode mode) {
        if (mode == NaviMode.MODE_BOUNCE) {
            return;
        }
        modeBeforeBounce = mode;
        naviMode = NaviMode.MODE_BOUNCE;
        applyNaviMode();
        if (naviViewListener != null) {
            naviViewListener.onNaviModeChanged(naviMode);
        }
        mainHandler.removeCallbacks(bounceRunnable);
        if (autoBounceEnabled) {
            mainHandler.postDelayed(bounceRunnable, bounceDelayMillis);
        }
    }

    void exitFullViewMode() {
        fullView = false;
        applyNaviMode();
    }

    public void enterFullViewMode() {
        fullView = true;
    }

    /** Map gestures are on only while released (bounce). */
    void applyNaviMode() {
        if (map != null) {
            boolean free = naviMode == NaviMode.MODE_BOUNCE;
            map.getUiSettings().setAllGesturesEnabled(true);
            map.getUiSettings().setRotateGesturesEnabled(free);
        }
    }

    /** Puts the camera on location: heading-up and tilted in 3D mode, north-up flat in 2D. */
    void updateMapCamera(LatLng location, float heading, NaviMode from, NaviMode to) {
        cameraTarget = location;
        if (map == null || location == null) {
            return;
        }
        boolean threeD = to == NaviMode.MODE_3DCAR_TOWARDS_UP;
        float bearing = threeD ? heading : 0f;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 18f, threeD ? 40f : 0f, bearing)));
    }

    /** The camera moved while following: remember where, for the route drawn behind the walker. */
    void updateCameraTarget(int prePointIndex, LatLng target) {
        mPrePointIndex = prePointIndex;
        cameraTarget = target;
    }
}
