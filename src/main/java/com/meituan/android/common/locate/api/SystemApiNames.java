/*
 * Constant method names of Android system calls for cell, Wi-Fi, GPS and location data. As
 * interface fields they are implicitly public, static and final, whatever modifiers are written.
 */
package com.meituan.android.common.locate.api;

public interface SystemApiNames {

    public static final String ALL_CELL_INFO = "getAllCellInfo";
    public static final String GET_CELL_LOCATION = "getCellLocation";
    public static final String GET_CONFIGURED_NETWORKS = "getConfiguredNetworks";
    public static final String GET_CONNECTION_INFO = "getConnectionInfo";
    public static final String GET_GPS_STATUS = "getGpsStatus";
    public static final String GET_LAST_KNOWN_LOCATION = "getLastKnownLocation";
    public static final String GET_SCAN_RESULTS = "getScanResults";
    public static final String REQUEST_CELL_INFO_UPDATE = "requestCellInfoUpdate";
    public static final String START_SCAN = "startScan";
}
