/*
 * Supplies navigation locations from Android's GPS provider through the navi SDK's
 * LocationProvider interface. startLocating registers this object with the LocationManager. Each
 * fix then arrives in onLocationChanged and is converted by toNaviLocation before it goes to the
 * single listener set by setListener. stopLocating or removeUpdates ends the updates. Conversion
 * passes each point through correctOffset. That method leaves points outside a fixed
 * latitude/longitude rectangle unchanged. It shifts points inside it by an amount from
 * computeOffset, which scales two polynomial-plus-sine fields to the point's latitude.
 */
package com.meituan.qcsflutternavi.bin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.meituan.qcs.android.map.MapLog;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationProvider;
import com.meituan.qcs.android.navi.base.gpsprovider.NaviLocationListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SystemLocationProvider implements LocationListener, LocationProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LocationManager locationManager;
    /**
     * Only one listener is kept; a second setListener replaces the first, and null stops
     * forwarding without stopping GPS updates.
     */
    private NaviLocationListener listener;

    public SystemLocationProvider(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a43d5c59dfbe8b5b802303f3d30eef98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a43d5c59dfbe8b5b802303f3d30eef98");
            return;
        }
        // Obtained once here; every later locating call goes through this manager, so the context
        // must provide the location service.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void startLocating() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "5217af5c9e682769dc67bc2f5da26d49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "5217af5c9e682769dc67bc2f5da26d49");
            return;
        }

        MapLog.e("SystemLocationProvider startLocating");
        // Asks for GPS fixes at most every 1000 ms and only after at least 5 m of movement,
        // delivered to this object's LocationListener callbacks.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, this);
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void stopLocating() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f35590b9ccaa8eb7cb4d1f81cabf8b0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f35590b9ccaa8eb7cb4d1f81cabf8b0a");
            return;
        }

        MapLog.e("SystemLocationProvider stopLocating");
        locationManager.removeUpdates(this);
    }

    @Override
    public final void setListener(NaviLocationListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressLint("MissingPermission")
    public final NaviLocation getLastNaviLocation() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "79e62be4886b7f27d63cb1489ac018e3", 4611686018427387904L)) {
            return (NaviLocation) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "79e62be4886b7f27d63cb1489ac018e3");
        }

        // Returns null when the GPS provider has no cached fix; otherwise it gets the same offset
        // correction as live updates.
        return toNaviLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    private NaviLocation toNaviLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "9a4ba4b9ce6293479b4cb6ed9ffcb33b", 4611686018427387904L)) {
            return (NaviLocation) PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "9a4ba4b9ce6293479b4cb6ed9ffcb33b");
        }

        if (location == null) {
            return null;
        }

        // The location is offset-corrected before wrapping, so callers never see the raw GPS point
        // for positions inside the rectangle.
        return new NaviLocation(1, correctOffset(location));
    }

    @Override
    @SuppressLint("MissingPermission")
    public final void removeUpdates() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "7588cde06618857938f9deed4a065b6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "7588cde06618857938f9deed4a065b6b");
            return;
        }

        // Same unregistering as stopLocating, without the log line.
        locationManager.removeUpdates(this);
    }

    /**
     * Called when the location has changed.
     *
     * @param location the updated location
     */
    @Override
    public final void onLocationChanged(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "4db93799e389f916c73e4d7458c37414", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "4db93799e389f916c73e4d7458c37414");
            return;
        }

        MapLog.e("SystemLocationProvider onLocationChanged " + location.toString());
        // Copied to a local first so a concurrent setListener(null) cannot cause a null call
        // between the check and the call.
        NaviLocationListener listener = this.listener;
        if (listener != null) {
            listener.onLocationChanged(toNaviLocation(location), 0, null);
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
        if (PatchProxy.isSupport(new Object[]{provider, status, extras}, this, changeQuickRedirect, false, "62b795ebdeabcb45d3138377e656edc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{provider, status, extras}, this, changeQuickRedirect, false, "62b795ebdeabcb45d3138377e656edc7");
            return;
        }

        MapLog.e("SystemLocationProvider onStatusChanged provider: " + provider + ", status: " + status);
        NaviLocationListener listener = this.listener;
        if (listener != null) {
            // The provider's extras are not forwarded; the listener always receives null there.
            listener.onStatusChanged(provider, status, null);
        }
    }

    /**
     * 国内坐标加上偏移后返回新的 Location，境外坐标原样返回
     */
    public static Location correctOffset(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, null, changeQuickRedirect, true, "c9cb49d6f4dc252fb97122d6a949e4f9", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(new Object[]{location}, null, changeQuickRedirect, true, "c9cb49d6f4dc252fb97122d6a949e4f9");
        }

        if (location == null) {
            return null;
        }

        // Example: (51.5, -0.1) has longitude below 72.004, so the same object is returned; (39.9,
        // 116.4) lies inside both ranges and is shifted.
        if (isOutOfChina(location.getLatitude(), location.getLongitude())) {
            return location;
        } else {
            double[] loc = computeOffset(location.getLatitude(), location.getLongitude());
            // Copies the fix before shifting, so the caller's Location is never modified; the two
            // shifts are added in degrees.
            location = new Location(location);
            location.setLatitude(location.getLatitude() + loc[0]);
            location.setLongitude(location.getLongitude() + loc[1]);
            return location;
        }
    }

    /**
     * Returns {latitude shift, longitude shift} in degrees. The two transform values act as
     * distances and are divided by a radius of curvature times pi over 180. Example at (35, 105):
     * the transforms give -100 and 300, magic is about 0.99780, and the shift comes out near
     * -0.0009 degrees of latitude and +0.0033 degrees of longitude.
     */
    private static double[] computeOffset(double wgLat, double wgLng) {
        if (PatchProxy.isSupport(new Object[]{wgLat, wgLng}, null, changeQuickRedirect, true, "555ecd4201fd983cc35fdcdb6bdfd2b1", 4611686018427387904L)) {
            return (double[]) PatchProxy.accessDispatch(new Object[]{wgLat, wgLng}, null, changeQuickRedirect, true, "555ecd4201fd983cc35fdcdb6bdfd2b1");
        }

        double dLat, dLng;
        // a is the ellipsoid's semi-major axis in metres and ee its squared eccentricity; together
        // they give the radii used below to turn distances into degrees.
        double a = 6378137.0;
        double ee = 0.00669342162296594323;

        // Both fields are evaluated relative to longitude 105 and latitude 35, so x is the
        // longitude difference and y the latitude difference.
        double dLatPre = transformLat(wgLng - 105.0, wgLat - 35.0);
        double dLngPre = transformLng(wgLng - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius a(1-ee)/(1-ee sin^2)^1.5; the longitude line below uses
        // the parallel radius a cos(lat)/sqrt(1-ee sin^2), which shrinks toward the poles.
        dLatPre = (dLatPre * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLngPre = (dLngPre * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);

        dLat = dLatPre;
        dLng = dLngPre;

        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, null, changeQuickRedirect, true, "cc33a03a53fc734f009977f7214f4f28", 4611686018427387904L)) {
            return (double) PatchProxy.accessDispatch(new Object[]{x, y}, null, changeQuickRedirect, true, "cc33a03a53fc734f009977f7214f4f28");
        }

        double xy = x * y;
        double absX = Math.sqrt(Math.abs(x));
        double xPi = x * Math.PI;
        double yPi = y * Math.PI;
        double d = 20.0 * Math.sin(6.0 * xPi) + 20.0 * Math.sin(2.0 * xPi);
        // A polynomial in x and y plus sine terms whose periods are set by the divisors below; at
        // x = y = 0 every term but the constant vanishes, so the result is -100.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * xy + 0.2 * absX;
        ret += (d * 2.0) / 3.0;
        ret += (20.0 * Math.sin(yPi) + 40.0 * Math.sin(yPi / 3.0)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(yPi / 12.0) + 320 * Math.sin(yPi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        if (PatchProxy.isSupport(new Object[]{x, y}, null, changeQuickRedirect, true, "c8e7b02dcf7ac9b466d42fff04f735cf", 4611686018427387904L)) {
            return (double) PatchProxy.accessDispatch(new Object[]{x, y}, null, changeQuickRedirect, true, "c8e7b02dcf7ac9b466d42fff04f735cf");
        }

        double xy = x * y;
        double absX = Math.sqrt(Math.abs(x));
        double xPi = x * Math.PI;
        double yPi = y * Math.PI;
        double d = 20.0 * Math.sin(6.0 * xPi) + 20.0 * Math.sin(2.0 * xPi);

        // Same structure as transformLat, but with the constant 300 and its long-period sine terms
        // driven by x; at x = y = 0 it returns exactly 300.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * xy + 0.1 * absX;
        ret += (d * 2.0) / 3.0;
        ret += (20.0 * Math.sin(xPi) + 40.0 * Math.sin(xPi / 3.0)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(xPi / 12.0) + 300.0 * Math.sin(xPi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static boolean isOutOfChina(double lat, double lng) {
        if (PatchProxy.isSupport(new Object[]{lat, lng}, null, changeQuickRedirect, true, "1e04c5bced9064561b7d3d9406a69d92", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{lat, lng}, null, changeQuickRedirect, true, "1e04c5bced9064561b7d3d9406a69d92");
        }

        // Longitude and latitude are tested against a fixed rectangle; a point on any edge counts
        // as inside.
        if (lng < 72.004 || lng > 137.8347) {
            return true;
        }
        if (lat < 0.8293 || lat > 55.8271) {
            return true;
        }
        return false;
    }

    /**
     * Provider on/off events are ignored and not passed to the listener.
     */
    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }
}
