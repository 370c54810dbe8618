// Stand-in for the navigation SDK's resource and coordinate helpers: bitmaps from the app's
// assets, and the map's world pixel coordinates (Web Mercator on a 2^28 square) to and from
// latitude/longitude.
package sdk.base.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.InputStream;

public final class ResourceUtils {
    private static final double WORLD = 268435456.0;

    private ResourceUtils() {
    }

    /** {x, y} world pixel coordinates of a latitude/longitude. */
    public static double[] convertLatLng(double lat, double lng) {
        double x = (lng + 180.0) / 360.0 * WORLD;
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        double y = (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * WORLD;
        return new double[]{x, y};
    }

    public static LatLng fromMapXY(double x, double y) {
        double lng = x / WORLD * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * y / WORLD;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public static LatLng toLatLng(com.tencent.map.navi.beacon.GeoPoint p) {
        return p == null ? null : p.toLatLng();
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6378137.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** A bitmap from the app's assets; null when missing. scaled: decode for the screen density. */
    public static Bitmap getBitmap(Context context, String assetName, boolean scaled) {
        try (InputStream in = context.getAssets().open(assetName)) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            if (scaled) {
                o.inDensity = 320;
                o.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            }
            return BitmapFactory.decodeStream(in, null, o);
        } catch (Exception e) {
            return null;
        }
    }
}
