/*
 * A vendor provider whose construction depends on a config that init stores once, in a static
 * field.
 */
package com.meituan.qcs.android.location.meituan;

import android.content.Context;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.VendorLocationProvider;

/** Location from the in-house positioning (code "mt"); init must run before the first provider. */
public final class MTLocationProvider extends VendorLocationProvider {
    private static MeituanLocationConfig config;

    /**
     * Only stores the config, in a static field shared by all instances; a later call replaces it.
     */
    public static void init(Context context, MeituanLocationConfig locationConfig) {
        config = locationConfig;
    }

    public MTLocationProvider(Context context) {
        super(context, "mt", QcsLocation.VENDOR_MT);
        // Constructing before init throws IllegalStateException; the check can only follow
        // super(), so the base constructor has already run.
        if (config == null) {
            throw new IllegalStateException("MTLocationProvider.init not called");
        }
    }
}
