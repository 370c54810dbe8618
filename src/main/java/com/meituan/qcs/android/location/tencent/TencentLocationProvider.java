/*
 * A vendor provider whose only setup is passing the context, the code "tc" and the Tencent vendor
 * constant to VendorLocationProvider, which does the work.
 */
package com.meituan.qcs.android.location.tencent;

import android.content.Context;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.VendorLocationProvider;

/** Location from the Tencent positioning vendor (code "tc"). */
public final class TencentLocationProvider extends VendorLocationProvider {
    public TencentLocationProvider(Context context) {
        super(context, "tc", QcsLocation.VENDOR_TC);
    }
}
