/*
 * Holds the tag strings and int type codes for location logging, the source-only marker
 * annotations that go with them, and static entry points that take a location, or a tag with a
 * message or throwable. It also implements the upload-info listener interface nested in
 * ReporterPrefs. Every method body in the class is empty, so calls return without doing anything.
 */
package com.meituan.android.common.locate.log;

import android.location.Location;

import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class AlogStorage implements ReporterPrefs.ReportListener.UploadInfoListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A marker with no members and SOURCE retention: the compiler discards it, so it adds no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AlogModule {
    }

    /**
     * TYPE_ONE, TYPE_TWO and TYPE_THREE are the consecutive codes 0, 1 and 2.
     */
    public static final int TYPE_ONE = 0;


    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlogType {
    }

    /**
     * Tags fall into groups by prefix: Config, Location, Error, the plain signal names, Trigger,
     * and the two locator names. A tag carries its string value, not its field name; for example,
     * ERROR_WIFI is "ErrorWi-Fi".
     */
    public static final String CONFIG_LOCATE = "ConfigLocate";
    public static final String CONFIG_COLLECTER = "ConfigCollecter";
    public static final String CONFIG_TRACK = "ConfigTrack";
    public static final String CONFIG_BUSINESS="ConfigBusiness";

    public static final String LOCATION_GPS = "LocationGPS";
    public static final String LOCATION_DB = "LocationDB";
    public static final String LOCATION_POST = "LocationPost";
    public static final String LOCATION_CACHE = "LocationCache";
    public static final String LOCATION_ERROR = "LocationError";

    public static final String ERROR_WIFI = "ErrorWi-Fi";
    public static final String ERROR_CELL = "ErrorCell";

    public static final String WIFI = "Wi-Fi";
    public static final String CELL = "Cell";
    public static final String BLE = "Ble";

    public static final String TRIGGER_CELL = "TriggerCell";
    public static final String TRIGGER_WIFI = "TriggerWifi";
    public static final String TRIGGER_BLE = "TriggerBle";

    public static final String TRIGGER_GPS = "TriggerGPS";
    public static final String TRIGGER_NETWORK = "TriggerNetwork";

    public static final String LOCATION_PK = "LocationPK";

    public static final String GEARS_LOCATOR = "GearsLocator";
    public static final String SYSTEM_LOCATOR = "SystemLocator";

    public static final String APP_LIST = "Applist";

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlogTAG {
    }

    public static void init() {
    }


    public static void logLocation(Location location, @AlogTAG String type) {
    }

    /**
     * Callback from the UploadInfoListener interface; msg is not read.
     */
    @Override
    public final void log(String msg) {

    }

    public static void logInfo(String tag, String format, String msg) {
    }

    public static void logError(String tag, String format, Throwable tr) {
    }
}
