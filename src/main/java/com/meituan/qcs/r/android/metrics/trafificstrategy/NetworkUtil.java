/*
 * Reports the active connection as a short label and turns an epoch-millisecond timestamp into a
 * yyyy-MM-dd string. Both are stateless static helpers. Each one first hands the call to the patch
 * redirect when PatchProxy.isSupport reports support.
 */
package com.meituan.qcs.r.android.metrics.trafificstrategy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class NetworkUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns "one" when context is null or no available active network exists, "mobile" for
     * TYPE_MOBILE, and "wifi" for every other active type, so ethernet or any other link is also
     * labelled "wifi".
     */
    public static String getNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "143ef1c19bfaf6bd89fcd16cf4109370", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "143ef1c19bfaf6bd89fcd16cf4109370");
        }
        String netType = "one";
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    netType = "mobile";
                } else {
                    netType = "wifi";
                }
            }
        }
        return netType;
    }

    /**
     * Formats in the device's default time zone, then keeps only the first ten characters, which
     * are the yyyy-MM-dd part. A result of ten characters or fewer yields a single space instead.
     */
    public static String formatDate(long timeStamp) {
        if (PatchProxy.isSupport(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, "e53d0ebb32447ae40e351fa2c246bb48", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(timeStamp)}, null, changeQuickRedirect, true, "e53d0ebb32447ae40e351fa2c246bb48");
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String datetime = simpleDateFormat.format(new Date(timeStamp));
        if (datetime == null || datetime.length() <= 10) {
            return " ";
        } else {
            return datetime.substring(0, 10);
        }
    }
}
