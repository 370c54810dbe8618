/*
 * Parses a string into an int, long, double or float and returns a caller-given default instead of
 * throwing. All four methods follow one pattern: null or empty text returns def at once, and a
 * parse failure of any kind also returns def. In a debuggable build the failure is also shown as a
 * toast through AppBootstrap.application, so bad input is visible only in such builds.
 */
package com.meituan.banma.base.common.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.banma.base.common.AppBootstrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ParseUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int parseIntOrDefault(@NonNull String data, int def) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(def)}, null, changeQuickRedirect, true, "ef9ed4570f4cc5ea870594bbb426bdcc", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{data, new Integer(def)}, null, changeQuickRedirect, true, "ef9ed4570f4cc5ea870594bbb426bdcc")).intValue();
        } else if (TextUtils.isEmpty(data)) {
            return def;
        } else {
            try {
                // parseInt does not trim, so " 7", "7.0" and "3000000000" (above
                // Integer.MAX_VALUE) all fail and return def, while "-12" gives -12.
                return Integer.parseInt(data);
            } catch (Exception e) {
                if (AppUtils.isDebuggable(AppBootstrap.application)) {
                    ToastUtil.showWithDuration("ParseInt err: " + e.toString(), false);
                }
                return def;
            }
        }
    }

    public static long parseLongOrDefault(@NonNull String data, long def) {
        if (PatchProxy.isSupport(new Object[]{data, new Long(def)}, null, changeQuickRedirect, true, "4f404c362c803b32a6cdc7f7425a6b01", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{data, new Long(def)}, null, changeQuickRedirect, true, "4f404c362c803b32a6cdc7f7425a6b01")).longValue();
        } else if (TextUtils.isEmpty(data)) {
            return def;
        } else {
            try {
                // A suffix such as "5L" is not accepted and returns def, and so does a value past
                // Long.MAX_VALUE.
                return Long.parseLong(data);
            } catch (Exception e) {
                if (AppUtils.isDebuggable(AppBootstrap.application)) {
                    ToastUtil.showWithDuration("ParseLong err: " + e.toString(), false);
                }
                return def;
            }
        }
    }

    public static double parseDoubleOrDefault(@NonNull String data, double def) {
        if (PatchProxy.isSupport(new Object[]{data, new Double(def)}, null, changeQuickRedirect, true, "3ae4b3e12ed5b5653dcb91e001d34f13", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(new Object[]{data, new Double(def)}, null, changeQuickRedirect, true, "3ae4b3e12ed5b5653dcb91e001d34f13")).doubleValue();
        } else if (TextUtils.isEmpty(data)) {
            return def;
        } else {
            try {
                // parseDouble trims surrounding whitespace and accepts forms such as "1e3"
                // (1000.0) and "NaN". An out-of-range value like "1e400" gives Infinity rather
                // than an exception, so def is not used for it.
                return Double.parseDouble(data);
            } catch (Exception e) {
                if (AppUtils.isDebuggable(AppBootstrap.application)) {
                    ToastUtil.showWithDuration("ParseDouble err: " + e.toString(), false);
                }
                return def;
            }
        }
    }

    public static float parseFloatOrDefault(@NonNull String data, float def) {
        if (PatchProxy.isSupport(new Object[]{data, new Float(def)}, null, changeQuickRedirect, true, "e145a0867bd4c186c091c195d931f49e", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{data, new Float(def)}, null, changeQuickRedirect, true, "e145a0867bd4c186c091c195d931f49e")).floatValue();
        } else if (TextUtils.isEmpty(data)) {
            return def;
        } else {
            try {
                // parseFloat gives Infinity for "1e40", which is past the float range, and accepts
                // a type suffix as in "2.5f".
                return Float.parseFloat(data);
            } catch (Exception e) {
                if (AppUtils.isDebuggable(AppBootstrap.application)) {
                    ToastUtil.showWithDuration("ParseFloat err: " + e.toString(), false);
                }
                return def;
            }
        }
    }
}
