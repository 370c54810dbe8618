/*
 * Adds no behaviour of its own; the base class does all the work and stamps each fix with this
 * vendor's code and source type.
 */
package com.meituan.qcs.android.location.amap;

import android.content.Context;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.VendorLocationProvider;

/** Location from the AMap positioning vendor (code "gd"). */
public final class AMapLocationProvider extends VendorLocationProvider {
    public AMapLocationProvider(Context context) {
        super(context, "gd", QcsLocation.VENDOR_GD);
    }
}
