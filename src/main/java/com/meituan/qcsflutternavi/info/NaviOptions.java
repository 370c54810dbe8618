/*
 * Carries the navigation view settings that extend BaseOptions: feature switches, line and route
 * styles, car marker, padding, anchor, camera angle, day/night mode and lock-car delay. Feature
 * switches are boxed Boolean, so null is a third state distinct from false. Numeric settings are
 * primitives, which the constructor starts at -1 instead of 0. The KEY_ constants hold the string
 * name for each setting, and toString gives a one-line summary for logs.
 */
package com.meituan.qcsflutternavi.info;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.RouteBubble;
import com.meituan.qcs.qcsfluttermap.info.BaseOptions;
import com.meituan.qcsflutternavi.NaviConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class NaviOptions extends BaseOptions {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Each key's text equals the name of the field it describes, except the four noted at their
     * keys below.
     */
    public static final String KEY_LINE_WIDTH = "lineWidth";

    public static final String KEY_LEADER_LINE_ENABLED = "isLeaderLineEnabled";

    public static final String KEY_TURN_ARROW_ENABLED = "isTurnArrowEnabled";

    public static final String KEY_NAVI_VIEW_STYLE = "naviViewStyle";

    public static final String KEY_CAR_IMAGE = "carImage";

    public static final String KEY_CAR_COMPASS = "carCompass";

    public static final String KEY_TRAFFIC_LIGHTS_ENABLED = "isTrafficLightsEnabled";

    public static final String KEY_CAMERA_ENABLED = "isCameraEnabled";

    public static final String KEY_TRAFFIC_EARTHWORM_LINE_OPTIONS = "trafficEarthwormLineOptions";

    public static final String KEY_BACKUP_ROUTE_COLORS = "backupRouteColors";

    public static final String KEY_TRAFFIC_PROGRESS_BAR = "trafficProgressBar";

    public static final String KEY_AUTO_LOCK_CAR_DELAY_TIME = "autoLockCarDelayTime";

    public static final String KEY_NAVI_MODE = "naviMode";

    public static final String KEY_NAVI_PADDING = "naviPadding";

    public static final String KEY_CAR_ANCHOR_POINT = "carAnchorPoint";

    public static final String KEY_AUTO_ZOOM_LEVEL_ENABLE = "isAutoZoomLevelEnable";

    public static final String KEY_CAMERA_DEGREE = "cameraDegree";

    public static final String KEY_DAY_NIGHT_MODE = "dayNightMode";

    /**
     * The text "autoReset3DModeAfterOverview" does not match the field name; its setting is held
     * in infoAutoReset.
     */
    public static final String KEY_AUTO_RESET_3D_MODE_AFTER_OVERVIEW = "autoReset3DModeAfterOverview";

    /**
     * The text "remaining2DNaviModePoints" does not match the field name; its points are held in
     * remainingNaviModePoints, which toString also logs under this text.
     */
    public static final String KEY_REMAINING_2D_NAVI_MODE_POINTS = "remaining2DNaviModePoints";

    /**
     * "startPointImage" and "endPointImage" correspond to the fields startPointImageOptions and
     * endPointImageOptions.
     */
    public static final String KEY_START_POINT_IMAGE = "startPointImage";

    public static final String KEY_END_POINT_IMAGE = "endPointImage";

    public static final String KEY_CROSS_IMAGE_OPTIONS = "crossImageOptions";

    public static final String KEY_CROSS_IMAGE_VIEW_ENABLED = "isCrossImageViewEnabled";

    public static final String KEY_BACKUP_ROUTES_ENABLED = "isBackUpRoutesEnabled";

    public static final String KEY_BACKUP_ROUTE_BUBBLE = "backupRouteBubble";

    /**
     * Boxed Boolean, like the other is... switches, so an option left unset stays null rather than
     * false.
     */
    public Boolean isLeaderLineEnabled; // 是否开启引导线

    public Boolean isTurnArrowEnabled; // 是否开启转向箭头

    public Boolean isCrossImageViewEnabled; // 是否开启路口放大图

    public Boolean isTrafficLightsEnabled; // 是否开启交通灯

    public Boolean isCameraEnabled; // 是否开启电子眼

    public Boolean isAutoZoomLevelEnable; // 是否开启比例尺自动调整

    public Boolean isBackUpRoutesEnabled; // 是否开启备选路线

    /**
     * Starts at -1 in the constructor, not 0.
     */
    public float lineWidth;

    /**
     * toString logs only the list size, under the label remaining2DNaviModePoints.
     */
    public List<LatLng> remainingNaviModePoints;

    public RouteBubble backupRouteBubble; // 备选路线气泡样式

    public RouteLineOptions trafficEarthwormLineOptions; // 路线实况样式

    public RouteLineOptions backupRouteColors; // 备选路线颜色

    public NaviViewStyle naviViewStyle;

    public TrafficProgressBarOptions trafficProgressBar; // 进度条样式

    public CarImage carImage; // 车标

    public CarCompass carCompass; // 车罗盘

    public NaviConstants.NaviMode naviMode; // 导航模式（枚举）

    /**
     * toString appends this object directly, so a null value prints "null" without a guard.
     */
    public AutoResetInfo infoAutoReset;

    /**
     * Starts at -1 in the constructor; the unit is not fixed here.
     */
    public int autoLockCarDelayTime; // 锁车模式延迟触发时间

    /**
     * Starts at -1 in the constructor.
     */
    public int dayNightMode; // 设置黑夜模式

    public PointImageOptions startPointImageOptions; // 起点图配置

    public PointImageOptions endPointImageOptions; // 终点图配置

    public CrossImageOptions crossImageOptions; // 路口放大图配置

    public NaviPadding naviPadding; // 地图缩放fitview边界

    public CarAnchorPoint carAnchorPoint; // 自车锚点位置

    /**
     * Starts at -1.0 in the constructor.
     */
    public double cameraDegree;

    public NaviOptions() {
        // 热修复补丁拦截
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        // If the redirect takes over, the -1 defaults below are never set and these primitives
        // stay 0 or 0.0.
        if (PatchProxy.isSupport(args, this, redirect, false, "d4766944f85a3ff281f491ea83c41524", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d4766944f85a3ff281f491ea83c41524");
            return;
        }
        // Primitives cannot be null, so -1 (or -1.0) marks a value never supplied and lets it
        // differ from an explicit 0.
        lineWidth = -1.0F;
        autoLockCarDelayTime = -1;
        cameraDegree = -1.0;
        dayNightMode = -1;
    }

    @Override
    public String toString() {
        // 热修复补丁拦截
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        // When dispatched, the returned string fully replaces the summary built below.
        if (PatchProxy.isSupport(args, this, redirect, false, "1aa53ef0880304c44889411c9999ed2d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "1aa53ef0880304c44889411c9999ed2d");
        }
        // Each object field prints "null" when absent. The two lists are logged by size, so 3
        // points print "remaining2DNaviModePoints: 3". backupRouteColors, startPointImageOptions,
        // endPointImageOptions and crossImageOptions are left out of the summary.
        return "lineWidth: " + lineWidth
                + ", isLeaderLineEnabled: " + (isLeaderLineEnabled == null ? "null" : isLeaderLineEnabled)
                + ", isTurnArrowEnabled: " + (isTurnArrowEnabled == null ? "null" : isTurnArrowEnabled)
                + ", isCrossImageViewEnabled: " + (isCrossImageViewEnabled == null ? "null" : isCrossImageViewEnabled)
                + ", naviViewStyle: " + (naviViewStyle == null ? "null" : naviViewStyle.toString())
                + ", carImage: " + (carImage == null ? "null" : carImage.toString())
                + ", carCompass: " + (carCompass == null ? "null" : carCompass.toString())
                + ", isTrafficLightsEnabled: " + (isTrafficLightsEnabled == null ? "null" : isTrafficLightsEnabled)
                + ", isCameraEnabled: " + (isCameraEnabled == null ? "null" : isCameraEnabled)
                + ", trafficEarthwormLineOptions: " + (trafficEarthwormLineOptions == null ? "null" : trafficEarthwormLineOptions.toString())
                + ", trafficProgressBar: " + (trafficProgressBar == null ? "null" : trafficProgressBar.toString())
                + ", autoLockCarDelayTime: " + autoLockCarDelayTime
                + ", naviMode: " + (naviMode == null ? "null" : naviMode.toString())
                + ", naviPadding: " + (naviPadding == null ? "null" : naviPadding.toString())
                + ", carAnchorPoint: " + (carAnchorPoint == null ? "null" : carAnchorPoint.toString())
                + ", isAutoZoomLevelEnable: " + (isAutoZoomLevelEnable == null ? "null" : isAutoZoomLevelEnable)
                + ", cameraDegree: " + cameraDegree
                + ", infoAutoReset: " + infoAutoReset
                + ", dayNightMode: " + dayNightMode
                + ", remaining2DNaviModePoints: " + (remainingNaviModePoints == null ? "null" : remainingNaviModePoints.size())
                + ", isBackUpRoutesEnabled: " + isBackUpRoutesEnabled
                + ", backupRouteBubble: " + backupRouteBubble;
    }
}
