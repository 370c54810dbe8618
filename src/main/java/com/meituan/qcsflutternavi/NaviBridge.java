/*
 * Turns arguments from Dart into navigation types, turns navigation results back into JSON for
 * Dart, and pushes parsed options onto a view. Every parser first passes its argument through
 * asMap, so a map and JSON text of the same object read alike. Fields are read through num, bool
 * and str, which return null for missing or mistyped values instead of throwing. The parse methods
 * build plain option objects and leave absent flags and nested options null, so applyOptions can
 * skip them. applyOptions takes the previous options and whether the map has loaded, and it defers
 * map style and mode until the map has loaded.
 */
package com.meituan.qcsflutternavi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.entry.CarInfo;
import com.meituan.qcs.android.navi.base.entry.MarkerStyle;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.entry.RouteBubble;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.android.navi.base.entry.ViaPoint;
import com.meituan.qcs.android.navi.base.enums.DayNightMode;
import com.meituan.qcs.android.navi.base.enums.NaviMapMode;
import com.meituan.qcs.android.navi.base.enums.NaviScene;
import com.meituan.qcs.qcsfluttermap.MapChannelConstants;
import com.meituan.qcs.qcsfluttermap.NaviLog;
import com.meituan.qcsflutternavi.info.AutoResetInfo;
import com.meituan.qcsflutternavi.info.CarAnchorPoint;
import com.meituan.qcsflutternavi.info.CarCompass;
import com.meituan.qcsflutternavi.info.CarImage;
import com.meituan.qcsflutternavi.info.CrossImageOptions;
import com.meituan.qcsflutternavi.info.NaviOptions;
import com.meituan.qcsflutternavi.info.NaviPadding;
import com.meituan.qcsflutternavi.info.NaviViewStyle;
import com.meituan.qcsflutternavi.info.PointImageOptions;
import com.meituan.qcsflutternavi.info.RouteLineOptions;
import com.meituan.qcsflutternavi.info.RouteRequest;
import com.meituan.qcsflutternavi.info.TrafficProgressBarOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts between the Dart side's arguments (maps, or the same as JSON text) and the navigation
 * types, and applies navigation options to a navigation view.
 */
public final class NaviBridge {
    private NaviBridge() {
    }

    /** A map argument, or JSON text of one; null for anything else. */
    static Map<String, Object> asMap(Object value) {
        // A map from the channel is copied shallowly, with each key turned into text by
        // String.valueOf, so an Integer key 1 becomes "1". Nested maps stay as they are and are
        // converted again whenever a caller passes them to asMap.
        if (value instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(e.getKey()), e.getValue());
            }
            return out;
        }
        // Text that is not a JSON object makes the JSONObject constructor throw, and the result is
        // then null, the same as for an unsupported type.
        if (value instanceof String) {
            try {
                return jsonToMap(new JSONObject((String) value));
            } catch (JSONException e) {
                return null;
            }
        }
        if (value instanceof JSONObject) {
            return jsonToMap((JSONObject) value);
        }
        return null;
    }

    /**
     * Walks every key and converts its value with fromJson, so nested objects and arrays become
     * Map and List like the ones the channel delivers.
     */
    private static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> out = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            out.put(key, fromJson(json.opt(key)));
        }
        return out;
    }

    /**
     * Arrays are converted element by element in order. JSONObject.NULL becomes Java null, so
     * callers see an absent value either way. Numbers, strings and booleans pass through
     * unchanged.
     */
    private static Object fromJson(Object v) {
        if (v instanceof JSONObject) {
            return jsonToMap((JSONObject) v);
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(fromJson(a.opt(i)));
            }
            return list;
        }
        return v == JSONObject.NULL ? null : v;
    }

    /**
     * Accepts a Number as is, or text parsed as a double, so "12.5" gives 12.5. A missing key, a
     * null map, unparsable text or any other type gives null.
     */
    private static Number num(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble((String) v);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Only a real Boolean counts; the text "true" or a number gives null, which callers treat as
     * absent.
     */
    private static Boolean bool(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof Boolean ? (Boolean) v : null;
    }

    /**
     * Any non-null value is turned into text, so a number 42 reads as "42"; null stays null.
     */
    private static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? null : String.valueOf(v);
    }

    /** The navigation SDK named by the options' "provider": NaviView.TYPE_*, or -1 when unsupported. */
    public static int getMapType(Object options) {
        Map<String, Object> m = asMap(options);
        Object provider = m == null ? null : m.get(MapChannelConstants.providerKey);
        // A numeric provider is taken only when it equals one of the three NaviView type
        // constants; any other number gives -1.
        if (provider instanceof Number) {
            int type = ((Number) provider).intValue();
            return type == NaviView.TYPE_AMAP || type == NaviView.TYPE_TENCENT || type == NaviView.TYPE_BAIDU ? type : -1;
        }
        if (provider instanceof String) {
            // Text is compared in lower case, so "Tencent" and "TENCENT" both map to
            // NaviView.TYPE_TENCENT.
            switch (((String) provider).toLowerCase()) {
                case "amap":
                    return NaviView.TYPE_AMAP;
                case "tencent":
                    return NaviView.TYPE_TENCENT;
                case "baidu":
                    return NaviView.TYPE_BAIDU;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /** The options' zoom level, or -1 when none is given. */
    public static int getZoomLevel(Object options) {
        Number zoom = num(asMap(options), MapChannelConstants.zoomLevelKey);
        // intValue truncates toward zero, so a zoom of 15.7, or the text "15.7", gives 15.
        return zoom == null ? -1 : zoom.intValue();
    }

    /** The route line style of the options' "trafficEarthwormLineOptions"; null when none is given. */
    public static MarkerStyle getMarkerStyle(Object options) {
        Map<String, Object> m = asMap(options);
        // The line options are read as a nested map or JSON text, parsed, then converted. A
        // missing or unreadable entry yields null through both steps.
        return m == null ? null : toMarkerStyle(parseRouteLine(asMap(m.get(NaviOptions.KEY_TRAFFIC_EARTHWORM_LINE_OPTIONS))));
    }

    private static RouteLineOptions parseRouteLine(Map<String, Object> m) {
        if (m == null) {
            return null;
        }
        RouteLineOptions o = new RouteLineOptions();
        // Each colour stays null when absent, so toMarkerStyle leaves that border unset instead of
        // filling it with a default.
        o.unknownColor = intOrNull(m, "unknownColor");
        o.smoothColor = intOrNull(m, "smoothColor");
        o.slowColor = intOrNull(m, "slowColor");
        o.congestedColor = intOrNull(m, "congestedColor");
        o.seriousCongestedColor = intOrNull(m, "seriousCongestedColor");
        Number spacing = num(m, "arrowSpacing");
        // A missing spacing becomes 0, which toMarkerStyle skips because it only uses positive
        // values.
        o.arrowSpacing = spacing == null ? 0 : spacing.floatValue();
        return o;
    }

    private static Integer intOrNull(Map<String, Object> m, String key) {
        Number n = num(m, key);
        // Going through long before int lets ARGB values above Integer.MAX_VALUE keep their bits:
        // 0xFFFF0000, sent as 4294901760, becomes -65536.
        return n == null ? null : (int) n.longValue();
    }

    /**
     * Route line colours by the navigation SDK's traffic codes: smooth, slow, jammed, no data and
     * heavily jammed take the secondary, tertiary, highlight, primary and hover borders.
     */
    static MarkerStyle toMarkerStyle(RouteLineOptions o) {
        if (o == null) {
            return null;
        }
        // Only borders whose colour was given are set, so options with no colours still yield a
        // non-null style from an otherwise empty builder.
        MarkerStyle.Builder b = new MarkerStyle.Builder();
        if (o.smoothColor != null) {
            b.setSecondaryBorder(new MarkerStyle.Border(o.smoothColor));
        }
        if (o.slowColor != null) {
            b.setTertiaryBorder(new MarkerStyle.Border(o.slowColor));
        }
        if (o.congestedColor != null) {
            b.setHighlightBorder(new MarkerStyle.Border(o.congestedColor));
        }
        if (o.unknownColor != null) {
            b.setPrimaryBorder(new MarkerStyle.Border(o.unknownColor));
        }
        if (o.seriousCongestedColor != null) {
            b.setHoverBorder(new MarkerStyle.Border(o.seriousCongestedColor));
        }
        if (o.arrowSpacing > 0) {
            b.setIconSize(o.arrowSpacing);
        }
        return b.build();
    }

    private static PoiLatLng parsePoint(Map<String, Object> m) {
        Number lat = num(m, MapChannelConstants.latitudeKey);
        Number lng = num(m, MapChannelConstants.longitudeKey);
        // Both coordinates are required, and a point missing either, or given a null map, comes
        // back as null. poiId and name may be absent and then stay null.
        if (lat == null || lng == null) {
            return null;
        }
        return new PoiLatLng(lat.doubleValue(), lng.doubleValue(), str(m, "poiId"), str(m, "name"));
    }

    /**
     * A route request: routeStrategyType, startPoint and endPoint (latitude, longitude, poiId,
     * name), car (plate, restrictionEnabled), pickSendType, viaPoints, isFilterFerry,
     * isChooseRoute, simulateEnabled. Null when the argument is no map.
     */
    public static RouteRequest parseRouteRequest(Object arg) {
        Map<String, Object> m = asMap(arg);
        if (m == null) {
            return null;
        }
        RouteRequest r = new RouteRequest();
        // strategy, car and pickSendType leave the request's fields untouched when absent. The
        // three flags at the end instead become false when missing or not a Boolean.
        Number strategy = num(m, "routeStrategyType");
        if (strategy != null) {
            r.routeStrategyType = strategy.intValue();
        }
        r.startPoint = parsePoint(asMap(m.get("startPoint")));
        r.endPoint = parsePoint(asMap(m.get("endPoint")));
        Map<String, Object> car = asMap(m.get("car"));
        if (car != null) {
            r.car = new CarInfo();
            r.car.plate = str(car, "plate");
            r.car.restrictionEnabled = Boolean.TRUE.equals(bool(car, "restrictionEnabled"));
        }
        Number scene = num(m, "pickSendType");
        if (scene != null) {
            r.pickSendType = NaviScene.fromValue(scene.intValue());
        }
        Object via = m.get("viaPoints");
        // When viaPoints is a list, the result is a list even if it is empty. Entries without both
        // coordinates are skipped, and each kept point is copied into a ViaPoint with its poiId
        // and name. A value that is not a list leaves viaPoints untouched.
        if (via instanceof List) {
            r.viaPoints = new ArrayList<>();
            for (Object o : (List<?>) via) {
                PoiLatLng p = parsePoint(asMap(o));
                if (p != null) {
                    ViaPoint v = new ViaPoint(p.latitude, p.longitude);
                    v.poiId = p.poiId;
                    v.name = p.name;
                    r.viaPoints.add(v);
                }
            }
        }
        r.isFilterFerry = Boolean.TRUE.equals(bool(m, "isFilterFerry"));
        r.isChooseRoute = Boolean.TRUE.equals(bool(m, "isChooseRoute"));
        r.simulateEnabled = Boolean.TRUE.equals(bool(m, "simulateEnabled"));
        return r;
    }

    /** A route as Dart reads it; null for no route. */
    public static JSONObject toRouteJson(NaviRouteInfo route) {
        if (route == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            // Dart's routeId is taken from the route's name field.
            json.put("routeId", route.name);
            json.put("time", route.time);
            json.put("distance", route.distance);
            JSONArray points = new JSONArray();
            // A null point list gives an empty points array, and null points inside it are skipped
            // instead of raising an error; restrictions and traffic likewise become empty arrays
            // when null.
            if (route.allPoints != null) {
                for (LatLng p : route.allPoints) {
                    if (p != null) {
                        points.put(new JSONObject().put("latitude", p.latitude).put("longitude", p.longitude));
                    }
                }
            }
            json.put("points", points);
            JSONArray restrictions = new JSONArray();
            if (route.restrictions != null) {
                for (int r : route.restrictions) {
                    restrictions.put(r);
                }
            }
            json.put("restrictions", restrictions);
            JSONArray traffic = new JSONArray();
            if (route.rcLims != null) {
                for (TrafficStatus t : route.rcLims) {
                    traffic.put(new JSONObject().put("status", t.status).put("fromIndex", t.fromIndex)
                            .put("toIndex", t.toIndex).put("distance", t.distance));
                }
            }
            json.put("traffic", traffic);
            return json;
        } catch (JSONException e) {
            NaviLog.log("[NaviBridge] toRouteJson " + e);
            return null;
        }
    }

    /** An error as Dart reads it; null for no error. */
    public static JSONObject toErrorJson(NaviError error) {
        if (error == null) {
            return null;
        }
        try {
            // A missing message or detail becomes an empty string, so Dart always sees all three
            // keys.
            return new JSONObject().put("errorCode", error.errorCode)
                    .put("errorMessage", error.errorMsg == null ? "" : error.errorMsg)
                    .put("errorDetail", error.errorDetail == null ? "" : error.errorDetail);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Fills the given image holder and returns it. It returns null when the base64 text is missing
     * or cannot be decoded, so the caller's option field ends up null rather than holding an empty
     * image.
     */
    private static <T extends PointImageOptions> T parseImage(Map<String, Object> m, T into) {
        String base64 = str(m, MapChannelConstants.base64Key);
        if (base64 == null) {
            return null;
        }
        try {
            into.image = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return into;
    }

    /** The navigation options under the NaviOptions.KEY_* names; null when the argument is no map. */
    public static NaviOptions parseOptions(Object arg) {
        Map<String, Object> m = asMap(arg);
        if (m == null) {
            return null;
        }
        NaviOptions o = new NaviOptions();
        Number n = num(m, NaviOptions.KEY_LINE_WIDTH);
        if (n != null) {
            o.lineWidth = n.floatValue();
        }
        // These stay null when absent or not Boolean, so applying the options can tell an unset
        // flag from false.
        o.isLeaderLineEnabled = bool(m, NaviOptions.KEY_LEADER_LINE_ENABLED);
        o.isTurnArrowEnabled = bool(m, NaviOptions.KEY_TURN_ARROW_ENABLED);
        o.isCrossImageViewEnabled = bool(m, NaviOptions.KEY_CROSS_IMAGE_VIEW_ENABLED);
        o.isTrafficLightsEnabled = bool(m, NaviOptions.KEY_TRAFFIC_LIGHTS_ENABLED);
        o.isCameraEnabled = bool(m, NaviOptions.KEY_CAMERA_ENABLED);
        o.isAutoZoomLevelEnable = bool(m, NaviOptions.KEY_AUTO_ZOOM_LEVEL_ENABLE);
        o.isBackUpRoutesEnabled = bool(m, NaviOptions.KEY_BACKUP_ROUTES_ENABLED);
        Map<String, Object> style = asMap(m.get(NaviOptions.KEY_NAVI_VIEW_STYLE));
        if (style != null) {
            o.naviViewStyle = new NaviViewStyle();
            // Inside the style map, a missing disabled means the style is on; styleParam and
            // extraStyleParam stay null when absent.
            o.naviViewStyle.disabled = Boolean.TRUE.equals(bool(style, "disabled"));
            o.naviViewStyle.styleParam = str(style, "styleParam");
            o.naviViewStyle.extraStyleParam = str(style, "extraStyleParam");
        }
        Map<String, Object> img = asMap(m.get(NaviOptions.KEY_CAR_IMAGE));
        if (img != null) {
            o.carImage = parseImage(img, new CarImage());
        }
        img = asMap(m.get(NaviOptions.KEY_CAR_COMPASS));
        if (img != null) {
            o.carCompass = parseImage(img, new CarCompass());
        }
        img = asMap(m.get(NaviOptions.KEY_START_POINT_IMAGE));
        if (img != null) {
            o.startPointImageOptions = parseImage(img, new PointImageOptions());
        }
        img = asMap(m.get(NaviOptions.KEY_END_POINT_IMAGE));
        if (img != null) {
            o.endPointImageOptions = parseImage(img, new PointImageOptions());
        }
        o.trafficEarthwormLineOptions = parseRouteLine(asMap(m.get(NaviOptions.KEY_TRAFFIC_EARTHWORM_LINE_OPTIONS)));
        // The backup route colours use the same format and parser as the main route line.
        o.backupRouteColors = parseRouteLine(asMap(m.get(NaviOptions.KEY_BACKUP_ROUTE_COLORS)));
        Map<String, Object> bar = asMap(m.get(NaviOptions.KEY_TRAFFIC_PROGRESS_BAR));
        if (bar != null) {
            o.trafficProgressBar = new TrafficProgressBarOptions();
            o.trafficProgressBar.visible = Boolean.TRUE.equals(bool(bar, "visible"));
        }
        n = num(m, NaviOptions.KEY_AUTO_LOCK_CAR_DELAY_TIME);
        if (n != null) {
            o.autoLockCarDelayTime = n.intValue();
        }
        n = num(m, NaviOptions.KEY_NAVI_MODE);
        // The number is the NaviMode ordinal: 1 selects MODE_3D, while 3 or -1 is out of range and
        // leaves naviMode unset.
        if (n != null && n.intValue() >= 0 && n.intValue() < NaviConstants.NaviMode.values().length) {
            o.naviMode = NaviConstants.NaviMode.values()[n.intValue()];
        }
        Map<String, Object> padding = asMap(m.get(NaviOptions.KEY_NAVI_PADDING));
        if (padding != null) {
            o.naviPadding = new NaviPadding();
            Number v;
            // Each side of the padding that is missing becomes 0.
            o.naviPadding.left = (v = num(padding, "left")) == null ? 0 : v.intValue();
            o.naviPadding.top = (v = num(padding, "top")) == null ? 0 : v.intValue();
            o.naviPadding.right = (v = num(padding, "right")) == null ? 0 : v.intValue();
            o.naviPadding.bottom = (v = num(padding, "bottom")) == null ? 0 : v.intValue();
        }
        Map<String, Object> anchor = asMap(m.get(NaviOptions.KEY_CAR_ANCHOR_POINT));
        if (anchor != null) {
            o.carAnchorPoint = new CarAnchorPoint();
            Number v;
            o.carAnchorPoint.x = (v = num(anchor, "x")) == null ? 0 : v.doubleValue();
            o.carAnchorPoint.y = (v = num(anchor, "y")) == null ? 0 : v.doubleValue();
        }
        n = num(m, NaviOptions.KEY_CAMERA_DEGREE);
        if (n != null) {
            o.cameraDegree = n.doubleValue();
        }
        // dayNightMode is stored as given; applyOptions checks its range against DayNightMode
        // before using it.
        n = num(m, NaviOptions.KEY_DAY_NIGHT_MODE);
        if (n != null) {
            o.dayNightMode = n.intValue();
        }
        Map<String, Object> reset = asMap(m.get(NaviOptions.KEY_AUTO_RESET_3D_MODE_AFTER_OVERVIEW));
        if (reset != null) {
            o.infoAutoReset = new AutoResetInfo();
            o.infoAutoReset.enabled = Boolean.TRUE.equals(bool(reset, "enabled"));
            Number v = num(reset, "delayMillis");
            // delayMillis defaults to 0 and enabled to false when either is missing.
            o.infoAutoReset.delayMillis = v == null ? 0 : v.longValue();
        }
        Object points = m.get(NaviOptions.KEY_REMAINING_2D_NAVI_MODE_POINTS);
        // Points reuse parsePoint and keep only the coordinates; entries without both are skipped.
        if (points instanceof List) {
            o.remainingNaviModePoints = new ArrayList<>();
            for (Object p : (List<?>) points) {
                PoiLatLng point = parsePoint(asMap(p));
                if (point != null) {
                    o.remainingNaviModePoints.add(new LatLng(point.latitude, point.longitude));
                }
            }
        }
        Map<String, Object> cross = asMap(m.get(NaviOptions.KEY_CROSS_IMAGE_OPTIONS));
        if (cross != null) {
            o.crossImageOptions = new CrossImageOptions();
            // Unlike the other flags, enabled here is true unless it is given as the Boolean
            // false, so an empty map turns the option on.
            o.crossImageOptions.enabled = !Boolean.FALSE.equals(bool(cross, "enabled"));
        }
        Map<String, Object> bubble = asMap(m.get(NaviOptions.KEY_BACKUP_ROUTE_BUBBLE));
        if (bubble != null) {
            o.backupRouteBubble = new RouteBubble();
            Number v;
            // Bubble colours take the same long-to-int step as route line colours, so full ARGB
            // values keep their bits; missing ones become 0.
            o.backupRouteBubble.textColor = (v = num(bubble, "textColor")) == null ? 0 : (int) v.longValue();
            o.backupRouteBubble.backgroundColor = (v = num(bubble, "backgroundColor")) == null ? 0 : (int) v.longValue();
        }
        return o;
    }

    private static Bitmap bitmapOf(PointImageOptions image) {
        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and applyOptions
        // then skips that icon.
        return image == null || image.image == null ? null : BitmapFactory.decodeByteArray(image.image, 0, image.image.length);
    }

    /**
     * Applies the options that are set to the view. The map mode and the map style need a loaded
     * map; before it has loaded they are left to the map-loaded hook.
     */
    public static void applyOptions(NaviView naviView, NaviOptions options, NaviOptions previous, boolean mapLoaded) {
        if (naviView == null || options == null) {
            return;
        }
        NaviViewSetting setting = naviView.getNaviViewSetting();
        if (setting == null) {
            return;
        }
        // The settings above the loaded check are applied on every call whenever they are set,
        // whether or not the map has loaded.
        if (options.isAutoZoomLevelEnable != null) {
            setting.setAutoZoom(options.isAutoZoomLevelEnable);
        }
        if (options.isCrossImageViewEnabled != null) {
            naviView.setNaviEnlargedIntersectionVisible(options.isCrossImageViewEnabled);
        }
        // An index outside DayNightMode's ordinals, such as a negative value, is ignored.
        if (options.dayNightMode >= 0 && options.dayNightMode < DayNightMode.values().length) {
            setting.setDayNightMode(DayNightMode.values()[options.dayNightMode]);
        }
        if (options.naviPadding != null) {
            NaviPadding p = options.naviPadding;
            setting.setPadding(p.left, p.top, p.right, p.bottom);
        }
        MarkerStyle line = toMarkerStyle(options.trafficEarthwormLineOptions);
        if (line != null) {
            setting.addOverlay(line);
        }
        Bitmap car = bitmapOf(options.carImage);
        if (car != null) {
            setting.setCarIcon(car);
        }
        Bitmap start = bitmapOf(options.startPointImageOptions);
        if (start != null) {
            setting.setStartIcon(start);
        }
        Bitmap end = bitmapOf(options.endPointImageOptions);
        if (end != null) {
            setting.setDestIcon(end);
        }
        // Everything below needs a loaded map. Returning here leaves style and mode to a later
        // call with mapLoaded true.
        if (!mapLoaded) {
            return;
        }
        if (options.naviViewStyle != null) {
            setting.setMapStyle(!options.naviViewStyle.disabled, options.naviViewStyle.styleParam, options.naviViewStyle.extraStyleParam);
        }
        // The mode is set only when there are no previous options or their mode differs, so
        // applying MODE_3D over MODE_3D does not reset the view. previous must be the options last
        // applied for this comparison to hold.
        if (options.naviMode != null && (previous == null || previous.naviMode != options.naviMode)) {
            setting.setMapMode(toMapMode(options.naviMode));
        }
    }

    /**
     * MODE_3D, and any mode not matched above, maps to NAVIGATION_3D.
     */
    static NaviMapMode toMapMode(NaviConstants.NaviMode mode) {
        if (mode == NaviConstants.NaviMode.MODE_2D) {
            return NaviMapMode.OVERVIEW_2D;
        }
        if (mode == NaviConstants.NaviMode.MODE_2D_REMAINING) {
            return NaviMapMode.OVERVIEW_REMAINING_2D;
        }
        return NaviMapMode.NAVIGATION_3D;
    }
}
