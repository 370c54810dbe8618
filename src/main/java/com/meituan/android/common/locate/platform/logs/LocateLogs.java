package com.meituan.android.common.locate.platform.logs;

import com.meituan.android.common.locate.log.LogUploader;

/** Lines of the location SDK's own log: they go to the "locate" log file through LogUploader. */
public final class LocateLogs {
    private LocateLogs() {
    }

    public static void log(String message) {
        LogUploader.writeLog("LocateLogs", message);
    }

    public static void log(android.location.Location location, String source, String description) {
        log(source + " " + description + " " + (location == null ? "null"
                : location.getProvider() + "," + location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy()));
    }
}
