package com.tencent.map.navi.ride;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.map.ama.data.route.RouteInfo;
import com.tencent.map.engine.NavAttachedPoint;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.protocol.RoadTypeUpdateListener;
import com.tencent.map.navi.ui.car.NaviSettingView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

/**
 * The riding navigation map view. It follows the rider in the chosen NaviMode; a drag on the map
 * releases it (MODE_BOUNCE) and, with auto bounce on, it springs back after bounceDelay ms. The
 * map itself (the vendor's native renderer) is attached with setMap when one can run.
 */
public class RideNaviView extends FrameLayout {
    public interface NaviModeListener {
        void onNaviModeChanged(NaviMode mode);
    }

    public interface GestureCallback {
        void onMapTouched();

        void onModeRecovered();
    }

    public interface FollowRouteClickListener {
        void onFollowRouteClick(RouteInfo route);
    }

    NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    /** The mode to go back to after a bounce; MODE_BOUNCE when none is saved. */
    NaviMode savedNaviMode = NaviMode.MODE_BOUNCE;
    boolean autoBounceEnabled = true;
    long bounceDelay = 5000;
    int moveCount;
    int mPrePointIndex;
    LatLng lastLocation;
    NavAttachedPoint lastMatchInfo;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable bounceRunnable = new BounceModeRunnable(this);
    NaviModeListener naviModeListener;
    GestureCallback gestureCallback;
    RoadTypeUpdateListener roadTypeListener;
    FollowRouteClickListener followRouteClickListener;
    final NaviSettingView settingView;
    private TencentMap map;
    private boolean fullView;
    private LatLng cameraTarget;

    public RideNaviView(Context context) {
        super(context);
        setOnTouchListener(new NaviTouchListener(this));
        settingView = new NaviSettingView(context);
        settingView.setOnSettingListener(new NaviSettingListener(this));
        addView(settingView);
    }

    public void setMap(TencentMap map) {
        this.map = map;
        if (map != null) {
            map.setOnCameraChangeListener(new CameraChangeListener(this));
            map.setOnPolylineClickListener(new RoutePolylineClickListener(this));
        }
        applyNaviMode();
    }

    public void setNaviModeListener(NaviModeListener l) { naviModeListener = l; }
    public void setGestureCallback(GestureCallback c) { gestureCallback = c; }
    public void setRoadTypeListener(RoadTypeUpdateListener l) { roadTypeListener = l; }
    public void setFollowRouteClickListener(FollowRouteClickListener l) { followRouteClickListener = l; }
    public void setAutoBounce(boolean enabled, long delayMs) { autoBounceEnabled = enabled; bounceDelay = delayMs; }
    public NaviMode getNaviMode() { return naviMode; }
    public NaviSettingView getSettingView() { return settingView; }
    public LatLng getCameraTarget() { return cameraTarget; }
    public boolean isFullView() { return fullView; }

    /** A new matched position: kept, and the camera follows it unless released. */
    public void onLocationChanged(LatLng location, NavAttachedPoint match, int pointIndex) {
        lastLocation = location;
        lastMatchInfo = match;
        mPrePointIndex = pointIndex;
        if (naviMode != NaviMode.MODE_BOUNCE && !fullView) {
            updateCamera(location, match, naviMode, naviMode);
        }
    }

    public void setNaviMode(NaviMode mode) {
        if (mode == null || mode == NaviMode.MODE_BOUNCE) {
            return;
        }
        handler.removeCallbacks(bounceRunnable);
        savedNaviMode = NaviMode.MODE_BOUNCE;
        naviMode = mode;
        applyNaviMode();
        if (lastLocation != null) {
            updateCamera(lastLocation, lastMatchInfo, mode, mode);
        }
        if (naviModeListener != null) {
            naviModeListener.onNaviModeChanged(mode);
        }
    }

    /** Releases the map from following after a drag, keeping mode to spring back to. */
    void setNoneMode(NaviMode mode) {
        if (mode == NaviMode.MODE_BOUNCE) {
            return;
        }
        savedNaviMode = mode;
        naviMode = NaviMode.MODE_BOUNCE;
        applyNaviMode();
        if (naviModeListener != null) {
            naviModeListener.onNaviModeChanged(naviMode);
        }
        handler.removeCallbacks(bounceRunnable);
        if (autoBounceEnabled) {
            handler.postDelayed(bounceRunnable, bounceDelay);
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
    void updateCamera(LatLng location, NavAttachedPoint match, NaviMode from, NaviMode to) {
        cameraTarget = location;
        if (map == null || location == null) {
            return;
        }
        boolean threeD = to == NaviMode.MODE_3DCAR_TOWARDS_UP;
        float bearing = threeD && match != null ? match.roadDirection : 0f;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 18f, threeD ? 40f : 0f, bearing)));
    }

    /** The camera moved while following: remember where, for the route drawn behind the rider. */
    void onCameraTargetChanged(int prePointIndex, LatLng target) {
        mPrePointIndex = prePointIndex;
        cameraTarget = target;
    }
}
