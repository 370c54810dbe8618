/*
 * Writes debug lines and warnings with stack traces to the Android log under one tag;
 * String.valueOf turns a null message into "null".
 */
package com.meituan.android.common.locate.util;

import android.util.Log;

/** Debug log of the location SDK. */
public final class LogUtils {
    private static final String TAG = "MtLocate";

    private LogUtils() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable t) {
        Log.w(TAG, String.valueOf(t), t);
    }

    public static void log(Class<?> source, Throwable t) {
        // A null source gives no class-name prefix.
        Log.w(TAG, (source == null ? "" : source.getSimpleName() + ": ") + t, t);
    }

    public static void showWifiListLog(String prefix, java.util.List<android.net.wifi.ScanResult> results) {
        // For example, two results give "prefix size=2 bssid/level bssid/level", and a null list
        // gives just "prefix size=0".
        StringBuilder sb = new StringBuilder(prefix).append(" size=").append(results == null ? 0 : results.size());
        if (results != null) {
            for (android.net.wifi.ScanResult r : results) {
                sb.append(' ').append(r.BSSID).append('/').append(r.level);
            }
        }
        d(sb.toString());
    }

    public static void showLocation(String prefix, android.location.Location location, android.content.Context context) {
        d(prefix + (location == null ? "null" : location.getProvider() + " " + location.getLatitude() + "," + location.getLongitude()));
    }
}
