package com.meituan.qcs.android.map.interfaces;

/** The SDK-independent map a map or navigation view shows. */
public interface QcsMap {
    void setCustomMapStylePath(String stylePath);

    void setMyLocationEnabled(boolean enabled);

    void clear();

    void setLocationSource(LocationSource locationSource);

    void setMyLocationStyle(com.meituan.qcs.android.map.model.MyLocationStyle style);
}
