package com.meituan.android.common.locate.model;

/** One cell tower seen by the phone: network codes, area and cell id, signal and radio type. */
public final class LocationModel {
    public final String radioType;
    public final int mcc;
    public final int mnc;
    public final int lac;
    public final long cid;
    public final int rssi;

    public LocationModel(String radioType, int mcc, int mnc, int lac, long cid, int rssi) {
        this.radioType = radioType;
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cid = cid;
        this.rssi = rssi;
    }

    /** The same tower (signal aside). */
    public boolean sameCell(LocationModel other) {
        return other != null && mcc == other.mcc && mnc == other.mnc && lac == other.lac && cid == other.cid;
    }
}
