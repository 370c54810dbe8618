package com.meituan.android.common.locate.locator;

import android.content.Context;
import android.location.Location;

import com.meituan.android.common.locate.LocationResult;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.util.LogUtils;

import org.json.JSONObject;

import java.util.concurrent.locks.ReentrantLock;

/**
 * State of the positioning side shared by the loaders: the last result, the last raw reply of the
 * location service, whether a locate is running, and how many deliveries succeeded.
 */
public final class LocatorHolder {
    public static final ReentrantLock lock = new ReentrantLock();
    public static volatile boolean stopped;
    private static final LocatorHolder INSTANCE = new LocatorHolder();
    private static volatile LocationResult lastResult;
    private static volatile String lastResponse;
    private static volatile boolean locating;
    private static volatile String lastError;

    public final ResponseParser parser = new ResponseParser();
    private volatile int delivered;
    private volatile int deliveredEmpty;

    /** Reads a location service reply: {"lat":..,"lng":..,"acc":..,"type":..}. */
    public static final class ResponseParser {
        public MtLocation parse(String response) {
            try {
                JSONObject json = new JSONObject(response);
                Location l = new Location("gears");
                l.setLatitude(json.getDouble("lat"));
                l.setLongitude(json.getDouble("lng"));
                l.setAccuracy((float) json.optDouble("acc", 0));
                l.setTime(System.currentTimeMillis());
                return new MtLocation(l, json.optInt("type", 0));
            } catch (Exception e) {
                LogUtils.log(e);
                return null;
            }
        }
    }

    public static LocatorHolder getInstance() {
        return INSTANCE;
    }

    public static LocationResult getLastResult() {
        return lastResult;
    }

    public static String getLastResponse() {
        return lastResponse;
    }

    public static void setLastResponse(String response) {
        lastResponse = response;
    }

    public static boolean isLocating() {
        return locating;
    }

    /** A new result arrived: it becomes the last one and ends the running locate. */
    public static void onResult(LocationResult result) {
        if (result != null && result.location != null) {
            lastResult = result;
        }
        locating = false;
    }

    public static void reportError(String message) {
        lastError = message;
        LogUtils.d("LocatorHolder error: " + message);
    }

    public static String getLastError() {
        return lastError;
    }

    private static volatile BaseLocator locator;

    /** The network locator startLocate asks for a fix (set by the SDK's start). */
    public static void setLocator(BaseLocator l) {
        locator = l;
    }

    /**
     * Marks a locate as running and asks the locator, if one is set, for a fix; the result comes
     * back through LocationReporter.onLocation.
     */
    public void startLocate(Context context, boolean fast) {
        locating = true;
        BaseLocator l = locator;
        if (l != null) {
            l.onTrigger();
        }
    }

    public void onDeliver(boolean hasLocation, long startMillis) {
        if (hasLocation) {
            delivered++;
        } else {
            deliveredEmpty++;
        }
    }

    public int getDelivered() {
        return delivered;
    }

    public int getDeliveredEmpty() {
        return deliveredEmpty;
    }
}
