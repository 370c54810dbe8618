/*
 * Lays the car navigation screen over the map: a panel container handed to CarNaviOverlay, then
 * the tips area, the settings panel (hidden at start) and the mode indicator, added in that order
 * so each later view draws above the earlier ones. Helper listener objects, each given this view,
 * are registered for touches, camera moves, polyline clicks, intersection events and panel events.
 * naviMode decides the camera. A drag of more than two moves switches to MODE_BOUNCE, frees rotate
 * gestures and stops the camera following until setNaviMode picks a following mode; the drag also
 * schedules modeSwitchTask after bounceDelay ms. Full view mode also stops following, and colours,
 * margins and panel layout go to the overlay.
 */
package com.tencent.map.navi.car;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.map.ama.data.route.RouteWrapper;
import com.tencent.map.engine.NavAttachedPoint;
import com.tencent.map.navi.DayNightModeChangeCallback;
import com.tencent.map.navi.data.CustomizedIcons;
import com.tencent.map.navi.overlay.NaviModeObserver;
import com.tencent.map.navi.protocol.RerouteClickListener;
import com.tencent.map.navi.protocol.RoadTypeUpdateListener;
import com.tencent.map.navi.ui.car.NaviSettingView;
import com.tencent.map.navi.ui.car.ResetAreaView;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The car navigation map view: the navigation panels (CarNaviOverlay), the distance-tips area
 * (ResetAreaView) whose second tip makes the panel tall (panelState 88) or short (60), the
 * settings panel and a mode indicator. It follows the car in the chosen NaviMode; a drag on the
 * map releases it (MODE_BOUNCE) and it springs back after bounceDelay ms. The map itself (the
 * vendor's native renderer) is attached with setMap when one can run.
 */
public class CarNaviView extends FrameLayout {
    public static final int PANEL_TALL = 88;
    public static final int PANEL_SHORT = 60;

    public interface NaviModeListener {
        void onNaviModeChanged(NaviMode mode);
    }

    public interface RouteClickListener {
        void onRouteClick(RouteWrapper route);
    }

    /** Shows the current navigation mode. */
    public static class NaviModeIndicator extends TextView {
        private final CarNaviView owner;

        NaviModeIndicator(Context context, CarNaviView owner) {
            super(context);
            this.owner = owner;
        }

        /**
         * Shows the enum constant's name, so it has to be called after every naviMode change;
         * setNaviMode and onTouch both do.
         */
        public void refresh() {
            setText(owner.naviMode.name());
        }
    }

    /**
     * Starts out following the car heading-up in 3D, so the camera follows from the first location
     * without any setNaviMode call.
     */
    NaviMode naviMode = NaviMode.MODE_3DCAR_TOWARDS_UP;
    /**
     * The mode a drag interrupted; it is MODE_BOUNCE whenever no drag is pending, because
     * setNaviMode resets it.
     */
    NaviMode previousNaviMode = NaviMode.MODE_BOUNCE;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks can cancel a spring-back scheduled by an
     * earlier drag.
     */
    final Runnable modeSwitchTask = new ModeSwitchTask(this);
    NaviModeListener naviModeListener;
    final CopyOnWriteArrayList<NaviModeObserver> naviModeObservers = new CopyOnWriteArrayList<>();
    final NaviModeIndicator naviModeView;
    final ResetAreaView resetAreaView;
    final NaviSettingView settingView;
    boolean settingViewShown;
    /**
     * The layout last asked for; appliedPanelState, which getPanelState returns, catches up only
     * when refreshPanel or updatePanelState runs.
     */
    int panelState;
    RerouteClickListener rerouteListener;
    RoadTypeUpdateListener roadTypeListener;
    RouteClickListener routeClickListener;
    /** Last car position and its match onto the route. */
    LatLng currentRoute;
    NavAttachedPoint currentRouteInfo;
    final CarNaviOverlay overlay;
    private final FrameLayout panelContainer;
    private DayNightMode dayNightMode = DayNightMode.DAY_MODE;
    private TencentMap map;
    private boolean fullView;
    private boolean autoBounceEnabled = true;
    private long bounceDelay = 5000;
    /**
     * Counts ACTION_MOVE events since the last ACTION_DOWN and is reset only on DOWN.
     */
    private int moveCount;
    private LatLng cameraTarget;
    private LatLng animatedPoint;
    private int appliedPanelState;
    private Marker lastClickedMarker;
    /**
     * Starts false (day), so a first day setting fires no callback while a first night setting
     * does.
     */
    private boolean nightStatus;
    private DayNightModeChangeCallback dayNightModeChangeCallback;
    private int[] regionMargin;
    private boolean autoScaleEnabled = true;
    private float[] fixingProportion2D;
    private float[] fixingProportion3D;
    private int naviLineWidth;
    private int naviLineArrowSpacing;
    private java.util.HashMap<Integer, Integer> naviLineColors;
    private java.util.HashMap<Integer, Integer> naviFollowLineColors;
    private BackupRouteBubbleConfig backupRouteBubbleConfig;
    private CustomizedIcons customizedIcons;
    private android.graphics.Bitmap startMarkerIcon;
    private android.graphics.Bitmap endMarkerIcon;

    public CarNaviView(Context context) {
        super(context);
        panelContainer = new FrameLayout(context);
        addView(panelContainer);
        // panelContainer, added first, sits under every later child; the overlay is handed it.
        overlay = new CarNaviOverlay(context, panelContainer);
        overlay.addIntersectionListener(new CarNaviIntersectionListener(this));
        resetAreaView = new ResetAreaView(context);
        resetAreaView.setOnDataCallback(new CarNaviPanelCallback(this));
        addView(resetAreaView);
        settingView = new NaviSettingView(context);
        settingView.setOnSettingListener(new CarNaviSettingListener(this));
        // Hidden until showSettingView; settingViewShown mirrors this visibility.
        settingView.setVisibility(GONE);
        addView(settingView);
        naviModeView = new NaviModeIndicator(context, this);
        addView(naviModeView);
        naviModeView.refresh();
        setOnTouchListener(new CarNaviTouchListener(this));
    }

    /**
     * Listeners are set only on a non-null map; passing null leaves those on the previous map in
     * place, and applyNaviMode below then does nothing.
     */
    public void setMap(TencentMap map) {
        this.map = map;
        if (map != null) {
            map.setOnCameraChangeListener(new CarNaviCameraListener(this));
            map.setOnPolylineClickListener(new CarNaviPolylineListener(this));
        }
        // Brings the new map's rotate gestures in line with the current mode.
        applyNaviMode();
    }

    public TencentMap getMap() { return map; }

    private boolean turnArrowVisible = true;
    /** Whether the turn arrows are drawn on the route. */
    public void setTurnArrowVisible(boolean visible) { turnArrowVisible = visible; }
    public boolean isTurnArrowVisible() { return turnArrowVisible; }

    public void setNaviModeListener(NaviModeListener l) { naviModeListener = l; }
    public void addNaviModeObserver(NaviModeObserver o) { naviModeObservers.addIfAbsent(o); }
    public void setRerouteListener(RerouteClickListener l) { rerouteListener = l; }
    public void setRoadTypeListener(RoadTypeUpdateListener l) { roadTypeListener = l; }
    public void setRouteClickListener(RouteClickListener l) { routeClickListener = l; }
    public void setAutoBounce(boolean enabled, long delayMs) { autoBounceEnabled = enabled; bounceDelay = delayMs; }
    public NaviMode getNaviMode() { return naviMode; }
    public DayNightMode getDayNightMode() { return dayNightMode; }
    public int getPanelState() { return appliedPanelState; }
    public ResetAreaView getResetAreaView() { return resetAreaView; }
    public NaviSettingView getSettingView() { return settingView; }
    public CarNaviOverlay getNaviOverlay() { return overlay; }
    public LatLng getCameraTarget() { return cameraTarget; }
    public LatLng getAnimatedPoint() { return animatedPoint; }
    public Marker getLastClickedMarker() { return lastClickedMarker; }

    /** A new car position: the car marker glides there and the camera follows unless released. */
    public void onLocationChanged(LatLng location, NavAttachedPoint match) {
        // The previous position is where the glide starts; on the first call there is none, so the
        // marker jumps straight to the new position.
        LatLng from = currentRoute;
        currentRoute = location;
        currentRouteInfo = match;
        if (from == null) {
            updateAnimatedPoint(location);
        } else {
            // A 300 ms animator running from 1 to 0; its listener is given both ends of the move.
            ValueAnimator a = ValueAnimator.ofFloat(1f, 0f);
            a.setDuration(300);
            a.addUpdateListener(new CameraAnimationListener(this, from, location));
            a.start();
        }
        // In bounce or full view, the position and match are still stored, so setNaviMode can put
        // the camera on them later.
        if (naviMode != NaviMode.MODE_BOUNCE && !fullView) {
            updateRouteDisplay(location, match, naviMode, naviMode);
        }
    }

    public void setNaviMode(NaviMode mode) {
        // MODE_BOUNCE is entered only by a drag, never set here; null is ignored as well.
        if (mode == null || mode == NaviMode.MODE_BOUNCE) {
            return;
        }
        // Cancels any spring-back a drag scheduled before switching.
        mainHandler.removeCallbacks(modeSwitchTask);
        previousNaviMode = NaviMode.MODE_BOUNCE;
        naviMode = mode;
        applyNaviMode();
        // With no position yet, the camera waits for the first onLocationChanged.
        if (currentRoute != null) {
            updateRouteDisplay(currentRoute, currentRouteInfo, mode, mode);
        }
        // The listener, the observers and the indicator hear of every accepted call, even one that
        // sets the mode already in force.
        if (naviModeListener != null) {
            naviModeListener.onNaviModeChanged(mode);
        }
        for (NaviModeObserver o : naviModeObservers) {
            o.onNaviModeChanged(mode);
        }
        naviModeView.refresh();
    }

    /** DAY/NIGHT fix the colours; AUTO uses night colours from 19:00 to 6:00. */
    public void setDayNightMode(DayNightMode mode) {
        if (mode == null) {
            return;
        }
        dayNightMode = mode;
        boolean night;
        if (mode == DayNightMode.AUTO_MODE) {
            // Hour in the device's local time zone: 19 gives night, 5 gives night, 6 gives day.
            int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
            night = hour >= 19 || hour < 6;
        } else {
            night = mode == DayNightMode.NIGHT_MODE;
        }
        // The overlay's flag means day, hence the negation.
        overlay.setDayNightMode(!night);
        // The callback fires only when the computed night state flips, not on every call.
        if (night != nightStatus) {
            nightStatus = night;
            if (dayNightModeChangeCallback != null) {
                dayNightModeChangeCallback.onDayNightModeChanged(night);
            }
        }
    }

    public boolean isNightStatus() {
        return nightStatus;
    }

    public void setDayNightModeChangeCallback(DayNightModeChangeCallback callback) {
        dayNightModeChangeCallback = callback;
    }

    public void setNaviPanelEnabled(boolean enabled) {
        overlay.setNaviPanelEnabled(enabled);
    }

    public void setNavigationPanelVisible(boolean visible) {
        overlay.setViewVisible(0, visible);
    }

    public void setGuidedLaneVisible(boolean visible) {
        overlay.setGuideLineVisible(visible);
    }

    public void setEnlargedIntersectionVisible(boolean visible) {
        overlay.setViewVisible(2, visible);
    }

    public void setEnlargedIntersectionProgressVisible(boolean visible) {
        overlay.setIntersectionProgressVisible(visible);
    }

    public void removeEnlargedIntersection() {
        overlay.onHideEnlargedIntersection();
    }

    /** The part of the map the panels leave free: left, bottom, right and top margins (px). */
    public void setVisibleRegionMargin(int left, int bottom, int right, int top) {
        // Stored and passed on as left, top, right, bottom, not in parameter order;
        // getVisibleRegionMargin returns this same array.
        regionMargin = new int[]{left, top, right, bottom};
        overlay.setPanelRegionMargin(left, top, right, bottom);
    }

    public int[] getVisibleRegionMargin() {
        return regionMargin;
    }

    public void setAutoScaleEnabled(boolean enabled) {
        autoScaleEnabled = enabled;
    }

    /** Where the car sits on screen (fractions of width and height), portrait and landscape, per 2D/3D mode. */
    public void setNaviFixingProportion2D(float portrait, float landscape) {
        // Index 0 holds the portrait value and index 1 the landscape one.
        fixingProportion2D = new float[]{portrait, landscape};
    }

    public void setNaviFixingProportion3D(float portrait, float landscape) {
        fixingProportion3D = new float[]{portrait, landscape};
    }

    public void setNaviLineWidth(int width) {
        naviLineWidth = width;
    }

    public void setNaviLineArrowSpacing(int spacing) {
        naviLineArrowSpacing = spacing;
    }

    /** Route line colours by traffic state. */
    public void setNaviLineColor(java.util.HashMap<Integer, Integer> colors) {
        naviLineColors = colors;
    }

    public void setNaviFollowLineColor(java.util.HashMap<Integer, Integer> colors) {
        naviFollowLineColors = colors;
    }

    public void setBackupRouteBubbleConfig(BackupRouteBubbleConfig config) {
        backupRouteBubbleConfig = config;
    }

    public void setCustomizedIcons(CustomizedIcons icons) {
        customizedIcons = icons;
    }

    /** Start and end marker pictures; the second value is the marker's anchor (null: default). */
    public void configStartPointMarkerpresentation(android.graphics.Bitmap icon, Object anchor) {
        startMarkerIcon = icon;
    }

    public void configEndPointMarkerpresentation(android.graphics.Bitmap icon, Object anchor) {
        endMarkerIcon = icon;
    }

    public CustomizedIcons getCustomizedIcons() { return customizedIcons; }
    public BackupRouteBubbleConfig getBackupRouteBubbleConfig() { return backupRouteBubbleConfig; }
    public boolean isAutoScaleEnabled() { return autoScaleEnabled; }

    public void showSettingView() {
        settingView.setVisibility(VISIBLE);
        settingViewShown = true;
    }

    void hideSettingView() {
        settingView.setVisibility(GONE);
        settingViewShown = false;
    }

    /** Drag on the map: more than two moves release the camera (bounce) until it springs back. */
    boolean onTouch(View v, MotionEvent event) {
        // DOWN starts a new gesture's count; UP also lets the view fire its click.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            moveCount = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveCount++;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }
        // The third move of a gesture tips it over: DOWN, MOVE, MOVE keeps following, and a third
        // MOVE releases. Because the count resets only on DOWN, every later event of that gesture,
        // UP included, restarts the bounceDelay timer.
        if (moveCount > 2) {
            // Only the first release saves the mode being left and notifies; later moves just
            // reschedule.
            if (naviMode != NaviMode.MODE_BOUNCE) {
                previousNaviMode = naviMode;
                naviMode = NaviMode.MODE_BOUNCE;
                applyNaviMode();
                if (naviModeListener != null) {
                    naviModeListener.onNaviModeChanged(naviMode);
                }
                for (NaviModeObserver o : naviModeObservers) {
                    o.onNaviModeChanged(naviMode);
                }
                naviModeView.refresh();
            }
            mainHandler.removeCallbacks(modeSwitchTask);
            // With auto bounce off, the view stays released until setNaviMode is called.
            if (autoBounceEnabled) {
                mainHandler.postDelayed(modeSwitchTask, bounceDelay);
            }
        }
        return false;
    }

    void exitFullViewMode() {
        fullView = false;
        // Reapplies gestures for the current mode; the camera returns to the car on the next
        // location.
        applyNaviMode();
    }

    /**
     * Only raises the flag: onLocationChanged then stops moving the camera until exitFullViewMode.
     */
    public void enterFullViewMode() {
        fullView = true;
    }

    /** Map gestures rotate only while released (bounce). */
    void applyNaviMode() {
        if (map != null) {
            // Rotation is left to the user only while released; in following modes the camera sets
            // the bearing.
            map.getUiSettings().setRotateGesturesEnabled(naviMode == NaviMode.MODE_BOUNCE);
        }
    }

    /** Camera on the car: heading-up and tilted in 3D mode, north-up flat in 2D. */
    void updateRouteDisplay(LatLng location, NavAttachedPoint match, NaviMode from, NaviMode to) {
        // Recorded before the null checks, so getCameraTarget gives the requested target even with
        // no map.
        cameraTarget = location;
        if (map == null || location == null) {
            return;
        }
        // Any mode but MODE_3DCAR_TOWARDS_UP is drawn flat and north-up; for example, 3D with
        // roadDirection 90 gives zoom 18, tilt 40, bearing 90.
        boolean threeD = to == NaviMode.MODE_3DCAR_TOWARDS_UP;
        float bearing = threeD && match != null ? match.roadDirection : 0f;
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 18f, threeD ? 40f : 0f, bearing)));
    }

    /** The car marker's place during its glide. */
    void updateAnimatedPoint(LatLng point) {
        animatedPoint = point;
    }

    /** The camera moved while following; animate means it was the glide that moved it. */
    void updateCameraTarget(LatLng target, boolean animate) {
        cameraTarget = target;
    }

    void onEnlargedIntersectionHidden() {
        refreshPanel();
    }

    void onMarkerClick(Marker marker) {
        lastClickedMarker = marker;
    }

    void onPolylineClick(Polyline polyline, LatLng point) {
        Object tag = polyline == null ? null : polyline.getTag();
        // Only polylines tagged with a RouteWrapper reach the listener; untagged ones and a null
        // polyline are ignored.
        if (routeClickListener != null && tag instanceof RouteWrapper) {
            routeClickListener.onRouteClick((RouteWrapper) tag);
        }
    }

    /** Puts the tips area back and lays the panel out for panelState again. */
    void refreshPanel() {
        // If the tips area has been detached, it is re-added last, above the other children.
        if (resetAreaView.getParent() == null) {
            addView(resetAreaView);
        }
        // Lays out for panelState, the state most recently recorded, not the one last applied.
        updatePanelState(panelState);
    }

    /** 88: panel with the second tip (tall); 60: without it (short); 0: no tips. */
    void updatePanelState(int state) {
        appliedPanelState = state;
        // The overlay recomputes its panel margins after the new state is recorded.
        overlay.updatePanelMargin();
    }
}
