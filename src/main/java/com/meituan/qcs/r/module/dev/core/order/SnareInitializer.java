package com.meituan.qcs.r.module.dev.core.order;

import android.text.TextUtils;

import com.meituan.qcs.android.map.model.LatLng;

/** The mock order as entered on the mock order screen. */
public final class SnareInitializer {
    public String orderId;
    /** The status the mock order starts in, as its OrderStatus value (3: picking up). */
    public int status;
    /** "GRAB" or "ASSIGN". */
    public String orderType;
    public String remark;
    public LatLng startLocation;
    public String startName;
    public String startPoiId;
    public LatLng endLocation;
    public String endName;
    public String endPoiId;
    /** Where the passenger waits; may be left out. */
    public LatLng passengerLocation;

    /** An order id, a type, a start and an end are needed; the passenger's place is optional. */
    public boolean isValid() {
        return !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(orderType)
                && startLocation != null && endLocation != null;
    }
}
