/*
 * Orders Wi-Fi ScanResult objects by signal level, strongest first, through one shared comparator.
 * It implements the raw Comparator type, so compare() casts both arguments to ScanResult, and any
 * other argument type throws ClassCastException. A patch on its own redirect, and then one on
 * BaseConfig.redirect, may take over the comparison.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.ScanResult;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

public final class ScanResultLevelComparator implements Comparator {
    public static ChangeQuickRedirect redirect;
    /**
     * The comparator keeps no state, so sorts on any thread can share this single instance.
     */
    private static final ScanResultLevelComparator INSTANCE = new ScanResultLevelComparator();

    public static Comparator comparator() {
        return INSTANCE;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Object[] objArr = {first, second};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        Object result;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c8d167febfdbd57aff420df767feadab", 5188146770730811392L)) {
            result = PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c8d167febfdbd57aff420df767feadab");
        } else {
            ScanResult scanResult = (ScanResult) first;
            ScanResult scanResult2 = (ScanResult) second;
            Object[] configArgs = {scanResult, scanResult2};
            ChangeQuickRedirect configRedirect = BaseConfig.redirect;
            // When no patch applies, the result is second.level minus first.level. For levels -40
            // and -70 that is -70 - (-40) = -30, which is negative, so the -40 result is placed
            // first.
            if (!PatchProxy.isSupport(configArgs, null, configRedirect, true, "8698da3f26fff4ab4f44ead5019643f0", 5188146770730811392L)) {
                // Stronger signal level sorts first.
                return scanResult2.level - scanResult.level;
            }
            result = PatchProxy.accessDispatch(configArgs, null, configRedirect, true, "8698da3f26fff4ab4f44ead5019643f0");
        }
        // A patch from either hook must return an Integer, which is unboxed here into the int
        // result.
        return (Integer) result;
    }
}
