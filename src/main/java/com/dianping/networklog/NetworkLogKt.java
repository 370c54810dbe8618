/*
 * Static entry points that forward log calls to CrashReport.record and time queries to
 * PrefsHelper. Each method first offers the call to PatchProxy and skips its own body when a patch
 * handles it. Because these are static methods, they pass null as the target and true as the
 * static flag.
 */
package com.dianping.networklog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NetworkLogKt {

    public static ChangeQuickRedirect changeRedirect;

    @Deprecated
    public static void logStrings(String key, String value, String category) {
        Object[] objArr = {key, value, category};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c421e861c80da442e5689092b628eb6d", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c421e861c80da442e5689092b628eb6d");
        } else {
            // The key is wrapped as a one-element tag array, and the record text is empty.
            CrashReport.record(new String[]{key}, "");
        }
    }

    @Deprecated
    public static void logEvent(String event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "40beb109f761322bd686dbcfb88db575", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "40beb109f761322bd686dbcfb88db575");
        } else {
            // The event string becomes the record text, with the fixed code 4.
            CrashReport.record(event, 4);
        }
    }

    public static void logDuration(String category, int duration, long startTime, long endTime) {
        // The patch argument array boxes all four parameters, so a patch receives them in
        // declaration order.
        Object[] objArr = {category, new Integer(duration), new Long(startTime), new Long(endTime)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8628d6c49018ae1ab22d83b3d20c2d51", 5188146770730811392L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8628d6c49018ae1ab22d83b3d20c2d51");
        } else {
            // The start and end times pass through unchanged, with no tags and the fixed codes 5
            // and 1.
            CrashReport.record(category, 5, 1, null, startTime, endTime);
        }
    }

    public static long getUptime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f8ebbcec5dfd00b0ad617ce371da519e", 5188146770730811392L)) {
            // A patch's result comes back as Object and is cast to Long before unboxing.
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f8ebbcec5dfd00b0ad617ce371da519e")).longValue();
        }
        // The value comes straight from PrefsHelper, so any caching or clock choice lives there.
        return PrefsHelper.uptime();
    }

    public static long getTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f97d25908ffefebf557754b4ff266cd1", 5188146770730811392L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f97d25908ffefebf557754b4ff266cd1")).longValue();
        }
        return PrefsHelper.time();
    }
}
