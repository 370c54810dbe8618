/*
 * Converts between the app's navigation model types (LatLng, NaviLocation, NaviRouteInfo,
 * TrafficStatus, ElectronicEye2) and the Tencent navigation SDK's types, in both directions, plus
 * small parsing helpers. Route data flows toNaviRouteInfos → toNaviRouteInfo, which uses
 * toLimitTypes, toNaviLatLng/toNaviLatLngs, toNaviMiddlePoints, parseDistanceMeters and
 * toTrafficStatusList to fill one NaviRouteInfo. The methods are static and keep no state of their
 * own; the only shared field is changeQuickRedirect, which every method except mapStyleCode passes
 * to PatchProxy before running its body. Most converters return null for a null input rather than
 * throwing, so callers must check results.
 */
package com.meituan.qcs.android.navi.tencent.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.navi.base.entry.ColorScheme;
import com.meituan.qcs.android.navi.base.entry.ElectronicEye2;
import com.meituan.qcs.android.navi.base.entry.IntPoint;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.TrafficStatus;
import com.meituan.qcs.android.navi.base.util.SafeArrayList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.map.navi.car.BackupRouteBubbleConfig;
import com.tencent.map.navi.data.AttachedLocation;
import com.tencent.map.navi.data.ElectronicEye;
import com.tencent.map.navi.data.GpsLocation;
import com.tencent.map.navi.data.NaviPoi;
import com.tencent.map.navi.data.RouteData;
import com.tencent.map.navi.data.TrafficItem;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Final holder of static conversion methods; nothing here needs an instance, and no call order is
 * required between methods.
 */
public final class TencentNaviConverter {
    /**
     * Passed to PatchProxy.isSupport in each guarded method; together with that method's own
     * string key it decides whether the call is redirected to accessDispatch instead of running
     * the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static NaviPoi toNaviPoi(LatLng latLng) {
        // When PatchProxy reports a redirect, the dispatched result is cast to this method's
        // return type and returned, and none of the conversion below runs; the same guard pattern
        // opens every method in this class except mapStyleCode.
        if (PatchProxy.isSupport(new Object[]{latLng}, null, changeQuickRedirect, true, "8f88cef7a0a104ddb87be07ae2affae5", 4611686018427387904L)) {
            return (NaviPoi) PatchProxy.accessDispatch(new Object[]{latLng}, null, changeQuickRedirect, true, "8f88cef7a0a104ddb87be07ae2affae5");
        }
        // Only latitude and longitude are copied into the NaviPoi; a null LatLng yields null,
        // which toNaviPois relies on to turn null elements into null entries.
        return latLng == null ? null : new NaviPoi(latLng.latitude, latLng.longitude);
    }

    @Nullable
    public static GpsLocation toGpsLocation(NaviLocation naviLocation) {
        if (PatchProxy.isSupport(new Object[]{naviLocation}, null, changeQuickRedirect, true, "b7536daf4ae56e6882b825d4c1335913", 4611686018427387904L)) {
            return (GpsLocation) PatchProxy.accessDispatch(new Object[]{naviLocation}, null, changeQuickRedirect, true, "b7536daf4ae56e6882b825d4c1335913");
        }
        if (naviLocation == null) {
            return null;
        }
        GpsLocation gpsLocation = new GpsLocation();
        gpsLocation.setProvider(naviLocation.getProvider());
        gpsLocation.setLatitude(naviLocation.getLatitude());
        gpsLocation.setLongitude(naviLocation.getLongitude());
        // Accuracy is truncated toward zero by the int cast, so 7.9 becomes 7.
        gpsLocation.setAccuracy((int) naviLocation.getAccuracy());
        gpsLocation.setAltitude(naviLocation.getAltitude());
        // NaviLocation bearing maps to GpsLocation direction, and speed to velocity on the next
        // lines.
        gpsLocation.setDirection(naviLocation.getBearing());
        gpsLocation.setTime(naviLocation.getTime());
        gpsLocation.setVelocity(naviLocation.getSpeed());
        gpsLocation.setGpsRssi(naviLocation.gpsRssi);
        return gpsLocation;
    }

    /**
     * Unlike the other converters there is no null check, so attachedLocation must not be null;
     * the position taken is the attached latitude/longitude, not any raw fix the SDK object may
     * also hold.
     */
    public static NaviLocation toNaviLocation(AttachedLocation attachedLocation) {
        if (PatchProxy.isSupport(new Object[]{attachedLocation}, null, changeQuickRedirect, true, "53e1c045aeb0467747625b35df213413", 4611686018427387904L)) {
            return (NaviLocation) PatchProxy.accessDispatch(new Object[]{attachedLocation}, null, changeQuickRedirect, true, "53e1c045aeb0467747625b35df213413");
        }
        NaviLocation naviLocation = new NaviLocation(attachedLocation.getProvider());
        naviLocation.setAccuracy(attachedLocation.getAccuracy());
        naviLocation.setLatitude(attachedLocation.getAttachedLatitude());
        naviLocation.setLongitude(attachedLocation.getAttachedLongitude());
        naviLocation.setSpeed(attachedLocation.getVelocity());
        naviLocation.setAltitude(attachedLocation.getAltitude());
        naviLocation.setBearing(attachedLocation.getDirection());
        // The source time is multiplied by 1000 before storing, so a value of 5 becomes 5000;
        // NaviLocation time therefore uses a unit a thousand times finer than AttachedLocation's.
        naviLocation.setTime(attachedLocation.getTime() * 1000L);
        naviLocation.mock = attachedLocation.isMockGPS();
        return naviLocation;
    }

    /**
     * Order is preserved one to one; a null element in the input becomes a null NaviPoi in the
     * output because toNaviPoi returns null for it.
     */
    @Nullable
    public static ArrayList<NaviPoi> toNaviPois(List<? extends LatLng> latLngs) {
        if (PatchProxy.isSupport(new Object[]{latLngs}, null, changeQuickRedirect, true, "2d609b8d9c67305c8b0c156c09344ab3", 4611686018427387904L)) {
            return (ArrayList)PatchProxy.accessDispatch(new Object[]{latLngs}, null, changeQuickRedirect, true, "2d609b8d9c67305c8b0c156c09344ab3");
        }
        if (latLngs == null) {
            return null;
        }
        ArrayList<NaviPoi> naviPois = new SafeArrayList<NaviPoi>();
        for (LatLng latLng: latLngs) {
            naviPois.add(toNaviPoi(latLng));
        }
        return naviPois;
    }

    /**
     * Copies only latitude and longitude from the Tencent map LatLng into the app's LatLng.
     */
    @Nullable
    public static LatLng toNaviLatLng(@Nullable com.tencent.tencentmap.mapsdk.maps.model.LatLng latLng) {
        if (PatchProxy.isSupport(new Object[]{latLng}, null, changeQuickRedirect, true, "6a6928db0a0f9d5e24ccec5420c9f51c", 4611686018427387904L)) {
            return (LatLng)PatchProxy.accessDispatch(new Object[]{latLng}, null, changeQuickRedirect, true, "6a6928db0a0f9d5e24ccec5420c9f51c");
        }
        if (latLng == null) {
            return null;
        }
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    /**
     * Converts element by element through toNaviLatLng, so null elements stay null in the same
     * positions.
     */
    @Nullable
    public static List<LatLng> toNaviLatLngs(@Nullable List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> latLngs) {
        if (PatchProxy.isSupport(new Object[]{latLngs}, null, changeQuickRedirect, true, "6bf88d1293ec02edad8babc91120193a", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(new Object[]{latLngs}, null, changeQuickRedirect, true, "6bf88d1293ec02edad8babc91120193a");
        }
        if (latLngs == null) {
            return null;
        }
        List<LatLng> naviLatLngs = new SafeArrayList<LatLng>();
        for (com.tencent.tencentmap.mapsdk.maps.model.LatLng tencentLatLng: latLngs) {
            naviLatLngs.add(toNaviLatLng(tencentLatLng));
        }
        return naviLatLngs;
    }

    public static ArrayList<com.tencent.tencentmap.mapsdk.maps.model.LatLng> toTencentLatLngs(@Nullable List<LatLng> naviLatLngs) {
        if (PatchProxy.isSupport(new Object[]{naviLatLngs}, null, changeQuickRedirect, true, "f07ed619dcf6c4b3716ebafd7d61d315", 4611686018427387904L)) {
            return (ArrayList)PatchProxy.accessDispatch(new Object[]{naviLatLngs}, null, changeQuickRedirect, true, "f07ed619dcf6c4b3716ebafd7d61d315");
        }
        if (naviLatLngs == null) {
            return null;
        }
        ArrayList<com.tencent.tencentmap.mapsdk.maps.model.LatLng> tencentLatLngs = new SafeArrayList<com.tencent.tencentmap.mapsdk.maps.model.LatLng>();
        for (LatLng naviLatLng: naviLatLngs) {
            tencentLatLngs.add(new com.tencent.tencentmap.mapsdk.maps.model.LatLng(naviLatLng.latitude, naviLatLng.longitude));
        }
        return tencentLatLngs;
    }
    /**
     * Drops the first and last points and keeps the interior ones as way points.
     */
    @Nullable
    public static List<LatLng> toNaviMiddlePoints(@Nullable List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> latLngs) {
        if (PatchProxy.isSupport(new Object[]{latLngs}, null, changeQuickRedirect, true, "3ec7458fc46b20f02f5dc378d3f17efe", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(new Object[]{latLngs}, null, changeQuickRedirect, true, "3ec7458fc46b20f02f5dc378d3f17efe");
        }
        if (latLngs == null) {
            return null;
        }
        List<LatLng> naviLatLngs = new SafeArrayList<LatLng>();
        // Loop covers indices 1 to size-2: for 4 points it keeps indices 1 and 2, and for 2 points
        // or fewer the result is empty.
        for (int i = 1; i < latLngs.size() - 1; i++) {
            naviLatLngs.add(toNaviLatLng(latLngs.get(i)));
        }
        return naviLatLngs;
    }

    /**
     * Returns null when routeData or its point list is null; otherwise the point list must hold at
     * least one point, since the first and last elements are read without a size check.
     */
    @Nullable
    public static NaviRouteInfo toNaviRouteInfo(String id, @Nullable RouteData routeData) {
        if (PatchProxy.isSupport(new Object[]{id, routeData}, null, changeQuickRedirect, true, "8a5690968354cafead37127b881abf8c", 4611686018427387904L)) {
            return (NaviRouteInfo)PatchProxy.accessDispatch(new Object[]{id, routeData}, null, changeQuickRedirect, true, "8a5690968354cafead37127b881abf8c");
        }
        if (routeData == null) {
            return null;
        }
        List<com.tencent.tencentmap.mapsdk.maps.model.LatLng> routePoints = routeData.getRoutePoints();
        if (routePoints == null) {
            return null;
        }

        // Restrictions are computed from the SDK's limit bit field before the result object is
        // built; toLimitTypes never returns an empty array.
        int[] restrictions = toLimitTypes(routeData.getLimitInfo());
        NaviRouteInfo naviRouteInfo = new NaviRouteInfo();
        naviRouteInfo.name = id;
        //终点
        naviRouteInfo.end = toNaviLatLng(routePoints.get(routePoints.size() - 1));
        //起点
        naviRouteInfo.start = toNaviLatLng(routePoints.get(0));
        //全部点
        naviRouteInfo.allPoints = toNaviLatLngs(routePoints);
        // allPoints keeps every point, while wayPoints keeps the same list minus its two ends.
        naviRouteInfo.wayPoints = toNaviMiddlePoints(routePoints);
        // The SDK time value is multiplied by 60, so 25 becomes 1500.
        naviRouteInfo.time = routeData.getTime() * 60;
        naviRouteInfo.distance = parseDistanceMeters(routeData.getDistanceInfo());
        naviRouteInfo.restrictions = restrictions;
        // Traffic segments come from getTrafficItems via toTrafficStatusList, not from
        // toTrafficStatuses.
        naviRouteInfo.rcLims = toTrafficStatusList(routeData.getTrafficItems());
        return naviRouteInfo;
    }

    /**
     * 限行类型，-1 表示无限行
     */
    private static int[] toLimitTypes(int limit) {
        // Bits are tested in a fixed priority order and only the first set bit contributes, so the
        // array has exactly one element: limit 5 (bits 4 and 1) gives [3], since bit 4 is checked
        // first.
        if (PatchProxy.isSupport(new Object[]{limit}, null, changeQuickRedirect, true, "6bb4c36b5662052160384598c19efba0", 4611686018427387904L)) {
            return (int[])PatchProxy.accessDispatch(new Object[]{limit}, null, changeQuickRedirect, true, "6bb4c36b5662052160384598c19efba0");
        }
        List<Integer> list = new ArrayList<>();
        if ((limit & 4) > 0) {
            list.add(3);
        } else if ((limit & 1) > 0) {
            list.add(1);
        } else if ((limit & 0x10) > 0) {
            list.add(5);
        } else if ((limit & 0) > 0) {
            list.add(0);
        } else if ((limit & 2) > 0) {
            list.add(2);
        } else if ((limit & 8) > 0) {
            list.add(4);
        }
        // No recognised bit set, e.g. limit 0, yields [-1] rather than an empty array.
        if (list.size() == 0) {
            return new int[]{-1};
        }
        int[] restrictTypes = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            restrictTypes[i] = list.get(i);
        }
        return restrictTypes;
    }

    /**
     * Reads a distance text ending in a metre or kilometre suffix and returns whole metres; empty
     * text, an unknown suffix or an unparsable number gives 0.
     */
    public static int parseDistanceMeters(String distance) {
        if (PatchProxy.isSupport(new Object[]{distance}, null, changeQuickRedirect, true, "3844dde12aa2b70052021e9bfdf23b3c", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{distance}, null, changeQuickRedirect, true, "3844dde12aa2b70052021e9bfdf23b3c");
        }
        int meters = 0;
        if (TextUtils.isEmpty(distance)) {
            return 0;
        }
        distance = distance.intern();
        try {
            // The metre branch strips the last character and parses an integer: "500米" gives 500,
            // while "12.5米" fails parseInt and gives 0.
            if (distance.contains("米")) {
                meters = parseIntOrZero(distance.substring(0, distance.length() - 1));
            } else if (distance.contains("公里")) {
                float km = parseFloatOrZero(distance.substring(0, distance.length() - 2));
                meters = (int) (km * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return meters;
    }

    /**
     * Returns 0 instead of throwing for null, empty or non-integer text, so a real value of 0 and
     * a parse failure look the same.
     */
    public static int parseIntOrZero(String val) {
        if (PatchProxy.isSupport(new Object[]{val}, null, changeQuickRedirect, true, "e7d9e1721224d0f5df86ed0aff0fd774", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{val}, null, changeQuickRedirect, true, "e7d9e1721224d0f5df86ed0aff0fd774");
        }
        try {
            return Integer.parseInt(val);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Float counterpart of parseIntOrZero with the same 0 fallback; a null argument would raise
     * NullPointerException from parseFloat, which this catch does not cover.
     */
    public static float parseFloatOrZero(String val) {
        if (PatchProxy.isSupport(new Object[]{val}, null, changeQuickRedirect, true, "c58bd5ccc57fa011b9272b16da5272d8", 4611686018427387904L)) {
            return (Float)PatchProxy.accessDispatch(new Object[]{val}, null, changeQuickRedirect, true, "c58bd5ccc57fa011b9272b16da5272d8");
        }
        try {
            return Float.parseFloat(val);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Packs a traffic item into an IntPoint with the traffic code as x and the distance as y; the
     * item must not be null.
     */
    public static IntPoint toNaviTrafficItem(TrafficItem trafficItem) {
        if (PatchProxy.isSupport(new Object[]{trafficItem}, null, changeQuickRedirect, true, "56d41703990d58255be87264afb7c84f", 4611686018427387904L)) {
            return (IntPoint)PatchProxy.accessDispatch(new Object[]{trafficItem}, null, changeQuickRedirect, true, "56d41703990d58255be87264afb7c84f");
        }
        IntPoint point = new IntPoint();
        point.x = trafficItem.getTraffic();
        point.y = trafficItem.getDistance();
        return point;
    }

    /**
     * Returns null for a null list; null elements are skipped, so the output can be shorter than
     * the input.
     */
    public static List<TrafficStatus> toTrafficStatusList(ArrayList<TrafficItem> trafficItem) {
        if (PatchProxy.isSupport(new Object[]{trafficItem}, null, changeQuickRedirect, true, "040d2a35b82835a6acb90bc1f42c5887", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(new Object[]{trafficItem}, null, changeQuickRedirect, true, "040d2a35b82835a6acb90bc1f42c5887");
        }
        if (trafficItem == null) {
            return null;
        }
        List<TrafficStatus> trafficStatuses = new ArrayList<>();
        for (TrafficItem trafficItem1 : trafficItem) {
            if (trafficItem1 != null) {
                TrafficStatus trafficStatus = new TrafficStatus();
                // Segments whose fromIndex is -1 or whose toIndex is 0 are dropped entirely, not
                // added with default values.
                if (trafficItem1.getFromIndex() != -1 && trafficItem1.getToIndex() != 0) {
                    trafficStatus.distance = trafficItem1.getDistance();
                    trafficStatus.fromIndex = trafficItem1.getFromIndex();
                    trafficStatus.toIndex = trafficItem1.getToIndex();
                    // SDK traffic codes are remapped: 0→1, 1→2, 2→3, 3→0, 4→4, and any other code
                    // also becomes 0, so code 3 and unknown codes cannot be told apart afterwards.
                    switch (trafficItem1.getTraffic()) {
                        case 0:
                            trafficStatus.status = 1;
                            break;
                        case 1:
                            trafficStatus.status = 2;
                            break;
                        case 2:
                            trafficStatus.status = 3;
                            break;
                        case 3:
                            trafficStatus.status = 0;
                            break;
                        case 4:
                            trafficStatus.status = 4;
                            break;
                        default:
                            trafficStatus.status = 0;
                            break;
                    }
                    trafficStatuses.add(trafficStatus);
                }
            }
        }
        return trafficStatuses;
    }

    /**
     * Builds segments from the SDK's flat index list, read as consecutive triples of status,
     * fromIndex, toIndex: [1,0,5,2,5,9] yields two segments, status 1 over 0..5 and status 2 over
     * 5..9.
     */
    @Nullable
    public static List<TrafficStatus> toTrafficStatuses(@Nullable RouteData routeData) {
        if (PatchProxy.isSupport(new Object[]{routeData}, null, changeQuickRedirect, true, "13757012830d0621f5a79c7642f744cc", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(new Object[]{routeData}, null, changeQuickRedirect, true, "13757012830d0621f5a79c7642f744cc");
        }
        if (routeData == null) {
            return null;
        }
        ArrayList<TrafficStatus> trafficItems = new ArrayList<TrafficStatus>();
        ArrayList<Integer> trafficArr = routeData.getTrafficIndexList();
        // The list must be non-null, and when a triple's status is in range its two following
        // values must exist, otherwise get(i + 1) or get(i + 2) throws IndexOutOfBoundsException.
        for (int i = 0; i < trafficArr.size(); i += 3) {
            TrafficStatus item = new TrafficStatus();
            // Unlike toTrafficStatusList, the status code is kept as is, with no remapping.
            if (trafficArr.get(i) >= 0 && trafficArr.get(i) <= 4) {
                item.status = (trafficArr.get(i));
                item.fromIndex = (trafficArr.get(i + 1));
                item.toIndex = (trafficArr.get(i + 2));
            }
            // When the triple's status was out of range nothing was copied, so the item is kept
            // only if TrafficStatus's own initial status lies in 0..4.
            if (item.status >= 0 && item.status <= 4) {
                trafficItems.add(item);
            }
        }
        return trafficItems;
    }

    /**
     * Produces one entry per input element in the same order; a null element gets the index string
     * as its id, but toNaviRouteInfo returns null for null data, so that entry is null.
     */
    @Nullable
    public static List<NaviRouteInfo> toNaviRouteInfos(@Nullable ArrayList<RouteData> routeDataArrayList) {
        if (PatchProxy.isSupport(new Object[]{routeDataArrayList}, null, changeQuickRedirect, true, "09c19b52a02a00244f442ef317a5edc1", 4611686018427387904L)) {
            return (List)PatchProxy.accessDispatch(new Object[]{routeDataArrayList}, null, changeQuickRedirect, true, "09c19b52a02a00244f442ef317a5edc1");
        }
        if (routeDataArrayList == null) {
            return null;
        }
        List<NaviRouteInfo> naviRouteInfos = new SafeArrayList<NaviRouteInfo>();
        for (int i = 0; i < routeDataArrayList.size(); i++) {
            RouteData routeData = routeDataArrayList.get(i);
            naviRouteInfos.add(toNaviRouteInfo(routeData == null ? String.valueOf(i) : routeData.getRouteId(), routeDataArrayList.get(i)));
        }
        return naviRouteInfos;
    }

    /**
     * Requires both coordinates to be strictly positive, so 0,0 and any negative latitude or
     * longitude count as invalid.
     */
    public static boolean isValidLatLng(LatLng latLng) {
        if (PatchProxy.isSupport(new Object[]{latLng}, null, changeQuickRedirect, true, "2f04d680c1b97184566aebdad8a9b819", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{latLng}, null, changeQuickRedirect, true, "2f04d680c1b97184566aebdad8a9b819");
        }
        return latLng != null && latLng.latitude > 0 && latLng.longitude > 0;
    }

    /**
     * Expands a code into three booleans: 1, 2 and 3 set a single flag, 5, 6 and 7 set two, 9 sets
     * all three, 8 gives the same result as 1, and 0, 4 or any other value leave all false.
     */
    public static boolean[] toBoolFlags(int val) {
        if (PatchProxy.isSupport(new Object[]{val}, null, changeQuickRedirect, true, "3c50360ecb0fe346cd2f32a363ee677f", 4611686018427387904L)) {
            return (boolean[])PatchProxy.accessDispatch(new Object[]{val}, null, changeQuickRedirect, true, "3c50360ecb0fe346cd2f32a363ee677f");
        }
        boolean[] status = new boolean[3];
        switch (val) {
            case 1:
                status[0] = true;
                status[1] = false;
                status[2] = false;
                break;
            case 2:
                status[0] = false;
                status[1] = true;
                status[2] = false;
                break;
            case 3:
                status[0] = false;
                status[1] = false;
                status[2] = true;
                break;
            case 0:
                status[0] = false;
                status[1] = false;
                status[2] = false;
                break;
            case 4:
                status[0] = false;
                status[1] = false;
                status[2] = false;
                break;
            case 5:
                status[0] = true;
                status[1] = true;
                status[2] = false;
                break;
            case 6:
                status[0] = false;
                status[1] = true;
                status[2] = true;
                break;
            case 7:
                status[0] = true;
                status[1] = false;
                status[2] = true;
                break;
            case 8:
                status[0] = true;
                status[1] = false;
                status[2] = false;
                break;
            case 9:
                status[0] = true;
                status[1] = true;
                status[2] = true;
                break;
            default:
                status[0] = false;
                status[1] = false;
                status[2] = false;
                break;
        }
        return status;
    }

    /**
     * Copies the four distance and time colours, day and night, into a fresh bubble config; a null
     * scheme gives null.
     */
    @Nullable
    public static BackupRouteBubbleConfig toBackupRouteBubbleConfig(ColorScheme colorScheme) {
        if (PatchProxy.isSupport(new Object[]{colorScheme}, null, changeQuickRedirect, true, "b547f8d086927495c8877fc08b9bb037", 4611686018427387904L)) {
            return (BackupRouteBubbleConfig)PatchProxy.accessDispatch(new Object[]{colorScheme}, null, changeQuickRedirect, true, "b547f8d086927495c8877fc08b9bb037");
        }
        if (colorScheme == null) {
            return null;
        }
        BackupRouteBubbleConfig config = new BackupRouteBubbleConfig();
        config.setDistanceColor(colorScheme.distanceColor);
        config.setDistanceColorForNight(colorScheme.distanceColorForNight);
        config.setTimeColor(colorScheme.timeColor);
        config.setTimeColorForNight(colorScheme.timeColorForNight);
        return config;
    }

    /**
     * Maps style 1 to 2 and style 2 to 4; any other style also gives 2; this is the one method
     * with no PatchProxy guard.
     */
    public static int mapStyleCode(int style) {
        switch (style) {
            case 1:
                return 2;
            case 2:
                return 4;

        }
        return 2;
    }

    /**
     * Copies distance and speed limit, and converts the point through toNaviLatLng, so a null
     * point leaves eye.point null.
     */
    @Nullable
    public static ElectronicEye2 toElectronicEyeInfo(ElectronicEye electronicEye) {
        if (PatchProxy.isSupport(new Object[]{electronicEye}, null, changeQuickRedirect, true, "a025555f0bf845d2f463c490659e2040", 4611686018427387904L)) {
            return (ElectronicEye2)PatchProxy.accessDispatch(new Object[]{electronicEye}, null, changeQuickRedirect, true, "a025555f0bf845d2f463c490659e2040");
        }
        if (electronicEye == null) {
            return null;
        }

        ElectronicEye2 eye = new ElectronicEye2();
        eye.distance = electronicEye.getDistance();
        eye.limitSpeed = (electronicEye.getLimitSpeed());
        eye.point = (toNaviLatLng(electronicEye.getPoint()));
        return eye;
    }
    public static void closeQuietly(InputStream resource) {
        if(PatchProxy.isSupport(new Object[]{resource}, null, changeQuickRedirect, true, "e581367abece43154213e665cd245f9c", 4611686018427387904L)){
            // The method returns void, so after dispatching it returns at once without closing the
            // stream itself.
            PatchProxy.accessDispatch(new Object[]{resource}, null, changeQuickRedirect, true, "e581367abece43154213e665cd245f9c");
            return;
        }
        // A null stream is ignored, and any Throwable from close is printed and swallowed, so
        // callers never see a close failure.
        if (resource != null) {
            try {
                resource.close();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
