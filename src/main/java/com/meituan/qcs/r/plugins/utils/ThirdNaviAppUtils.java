/*
 * Opens an external map app with a driving route by building an app-specific URI and starting an
 * intent from the application context. navigate dispatches on NavigationAppType to one of three
 * builders. Each builder drops '&' from place names, formats coordinates with String.valueOf, and
 * adds FLAG_ACTIVITY_NEW_TASK because the context is not an activity. Only the Baidu builder
 * converts coordinates, through gcj02ToBd09; the other two pass them on as given. Launch errors
 * are logged under TAG and never reach the caller.
 */
package com.meituan.qcs.r.plugins.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.navigation.NavigationAppType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThirdNaviAppUtils {
  public static ChangeQuickRedirect quickRedirect;
  private static final String TAG = "ThirdNaviAppUtils";

  public static boolean navigate(NavigationAppType appType, LatLng origin, LatLng destination, String originName,
                                 String destinationName) {
    if (PatchProxy.isSupport(new Object[]{appType, origin, destination, originName, destinationName}, null, quickRedirect, true, "b362e5af323c89681d5e779e73464a47", 4611686018427387904L)) {return ((Boolean) PatchProxy.accessDispatch(new Object[]{appType, origin, destination, originName, destinationName}, null, quickRedirect, true, "b362e5af323c89681d5e779e73464a47")).booleanValue();}

    if (appType == null) {
      return false;
    }
    // true only means a builder was chosen: the builders return nothing, return early on null
    // coordinates and swallow launch failures, so no map app may have opened.
    boolean success = true;
    Context applicationContext = AppContext.applicationContext;
    switch (appType) {
      case Baidu:
        openBaiduNavi(applicationContext, originName, destinationName, origin, destination);
        break;
      case GaoDe:
        // Only the destination is used here, not origin or originName; dev and style are passed as
        // the fixed strings "0" and "2".
        openGaodeNavi(applicationContext, "示例应用", destinationName, destination, "0", "2");
        break;
      case Tencent:
        openTencentNavi(applicationContext, originName, destinationName, origin, destination);
        break;
      default:
        // Any other enum value reports false without launching anything.
        success = false;
    }
    return success;
  }


  /**
   * 打开高德，开始导航
   *
   * @param context           上下文对象
   * @param sourceApplication 第三方调用应用名称
   * @param poiname           POI 名称
   * @param latLng            经纬度
   */
  public static void openGaodeNavi(Context context, String sourceApplication, String poiname,
                                   LatLng latLng, String dev, String style) {
    if (PatchProxy.isSupport(new Object[]{context, sourceApplication, poiname, latLng, dev, style}, null, quickRedirect, true, "092856c443867eb3a8e344590e70c029", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{context, sourceApplication, poiname, latLng, dev, style}, null, quickRedirect, true, "092856c443867eb3a8e344590e70c029");return;}

    // Without a destination point it returns without launching or logging anything.
    if (latLng == null) {
      return;
    }

    final String lat = String.valueOf(latLng.latitude);
    final String lon = String.valueOf(latLng.longitude);
    // Only '&' is stripped, since it would start a new query parameter; other characters are
    // inserted as they are, so "A&B Mall" becomes "AB Mall".
    poiname = poiname == null ? "" : poiname.replaceAll("&", "");
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("androidamap://navi?sourceApplication=");
    stringBuilder.append(sourceApplication);
    if (!TextUtils.isEmpty(poiname)) {
      poiname = poiname.replaceAll("&", "");
      stringBuilder.append("&poiname=");
      stringBuilder.append(poiname);
    }
    stringBuilder.append("&lat=").append(lat)
        .append("&lon=").append(lon)
        .append("&dev=").append(dev)
        .append("&style=").append(style);
    try {
      Intent intent = new Intent("android.intent.action.VIEW",
          Uri.parse(stringBuilder.toString()));
      // setPackage limits the intent to that one app; if it is not installed, startActivity throws
      // ActivityNotFoundException, which the catch logs.
      intent.setPackage("com.autonavi.minimap");
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      QcsLogger.e(TAG, e.toString());
    }
  }

  // 打开百度地图驾车路线
  public static void openBaiduNavi(Context context, String originName, String destinationName,
                                   LatLng origin, LatLng destination) {
    if (PatchProxy.isSupport(new Object[]{context, originName, destinationName, origin, destination}, null, quickRedirect, true, "e2c1bebdd0f9bddb5c94dd2c053f8ab2", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{context, originName, destinationName, origin, destination}, null, quickRedirect, true, "e2c1bebdd0f9bddb5c94dd2c053f8ab2");return;}

    if (origin == null || destination == null) {
      return;
    }
    // Input points are treated as GCJ-02 and converted to BD-09 before they are written, unlike in
    // the other two builders.
    LatLng o = gcj02ToBd09(origin.latitude, origin.longitude);
    LatLng d = gcj02ToBd09(destination.latitude, destination.longitude);
    final String oLat = String.valueOf(o.latitude);
    final String oLon = String.valueOf(o.longitude);
    final String dLat = String.valueOf(d.latitude);
    final String dLon = String.valueOf(d.longitude);
    originName = originName == null ? "" : originName.replaceAll("&", "");
    destinationName = destinationName == null ? "" : destinationName.replaceAll("&", "");
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("baidumap://map/direction?");
    stringBuilder.append("origin=latlng:").append(oLat).append(",").append(oLon).append("|name:").append(originName)
        .append("&destination=latlng:").append(dLat).append(",").append(dLon).append("|name:").append(destinationName)
        .append("&mode=driving").append("&src=com.example.qcs_r_flutter_plugins");
    try {
      // Unlike the GaoDe builder, no package is set, so the URI alone decides which app handles
      // the intent.
      Intent intent = new Intent();
      intent.setData(Uri.parse(stringBuilder.toString()));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      QcsLogger.e(TAG, e.toString());
    }
  }

  /**
   * 以腾讯地图开始导航
   */
  public static void openTencentNavi(Context context, String originName, String destinationName,
                                     LatLng origin, LatLng destination) {
    if (PatchProxy.isSupport(new Object[]{context, originName, destinationName, origin, destination}, null, quickRedirect, true, "87c25eef6466b866c93da251142f9416", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{context, originName, destinationName, origin, destination}, null, quickRedirect, true, "87c25eef6466b866c93da251142f9416");return;}

    if (origin == null || destination == null) {
      return;
    }
    // Coordinates go out unconverted, latitude first, as in "&fromcoord=39.9,116.4".
    final String oLat = String.valueOf(origin.latitude);
    final String oLon = String.valueOf(origin.longitude);
    final String dLat = String.valueOf(destination.latitude);
    final String dLon = String.valueOf(destination.longitude);
    originName = originName == null ? "" : originName.replaceAll("&", "");
    destinationName = destinationName == null ? "" : destinationName.replaceAll("&", "");
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("qqmap://map/routeplan?type=drive&");
    // A null name becomes an empty string, giving "from=&fromcoord=…" instead of leaving the
    // parameter out.
    stringBuilder.append("from=").append(originName).append("&fromcoord=").append(oLat).append(",").append(oLon)
        .append("&to=").append(destinationName).append("&tocoord=").append(dLat).append(",").append(dLon)
        .append("&referer=trydriver");
    try {
      Intent intent = new Intent();
      intent.setData(Uri.parse(stringBuilder.toString()));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } catch (Exception e) {
      QcsLogger.e(TAG, e.toString());
    }
  }

  /**
   * @param latitude  latitude of point
   * @param longitude longitude of point
   * @return bd09
   */
  private static LatLng gcj02ToBd09(double latitude, double longitude) {
    if (PatchProxy.isSupport(new Object[]{latitude, longitude}, null, quickRedirect, true, "a94ab6fc10ee3f5dc404954714f24025", 4611686018427387904L)) {return (LatLng) PatchProxy.accessDispatch(new Object[]{latitude, longitude}, null, quickRedirect, true, "a94ab6fc10ee3f5dc404954714f24025");}

    //将GCJ-02坐标转换成BD-09 坐标
    double x = longitude, y = latitude;
    // Works in polar form on the raw degree values: the radius gets a sine wobble of at most
    // 0.00002 driven by latitude, and the angle a cosine wobble of at most 0.000003 rad driven by
    // longitude.
    double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * (3000.0 * Math.PI / 180.0));
    double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * (3000.0 * Math.PI / 180.0));
    // Converts back to Cartesian, then shifts by a fixed 0.0065 in longitude and 0.006 in
    // latitude, so (39.9, 116.4) comes out near (39.906, 116.4065), plus the tiny wobble.
    double bd_lon = z * Math.cos(theta) + 0.0065;
    double bd_lat = z * Math.sin(theta) + 0.006;
    return new LatLng(bd_lat, bd_lon);
  }
}
