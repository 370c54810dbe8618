/*
 * Provides diagnostic helpers that read the app's version name from the package manager and turn a
 * throwable's stack trace into a string. Every method first asks PatchProxy whether patchRedirect
 * supplies a replacement and, if so, returns that dispatched result instead of running its own
 * body. The version name is stored in a static field shared by all callers, so only a lookup that
 * returned empty is repeated. Both lookups return an empty string instead of throwing on null
 * input or on failure.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class DiagnosticUtils {
    /**
     * Static with no initializer, so it starts as null. Each method passes it to PatchProxy along
     * with its own arguments and a fixed method key.
     */
    public static ChangeQuickRedirect patchRedirect;
    static String versionName;

    public static String getVersionName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "143b317a93ecdce4488f9139e5a41d92", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "143b317a93ecdce4488f9139e5a41d92");
        }
        // Cached after the first non-empty lookup
        if (TextUtils.isEmpty(versionName)) {
            // An empty result is not kept as a real value, so a later call with a usable context
            // tries the lookup again.
            versionName = loadVersionName(context);
        }
        return versionName;
    }

    static String loadVersionName(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "c6d9ae720a4adc008ee847591e3fd3a2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "c6d9ae720a4adc008ee847591e3fd3a2");
        } else if (context == null) {
            // With no context there is no package manager to ask, so the method returns the same
            // empty value used for failures.
            return "";
        } else {
            String result = "";
            try {
                // Any exception, such as the package not being found, is swallowed and leaves
                // result as "".
                result = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
            } catch (Throwable th) {
            }
            return result;
        }
    }

    public static String getStackTrace(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        PrintWriter printWriter = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a71c02f6fbb4389672f5f9e9c8b2921a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a71c02f6fbb4389672f5f9e9c8b2921a");
        } else if (th == null) {
            return "";
        } else {
            StringWriter stringWriter = null;
            String result;
            try {
                stringWriter = new StringWriter();
                printWriter = new PrintWriter(stringWriter);
                // The trace is written into the in-memory buffer, so the string holds exactly what
                // printStackTrace would print.
                th.printStackTrace(printWriter);
                result = stringWriter.toString();
            } catch (Throwable th2) {
                if (printWriter != null) {
                    try {
                        printWriter.close();
                    } catch (Exception ignored) {
                    }
                }
                if (stringWriter != null) {
                    try {
                        stringWriter.close();
                    } catch (Exception ignored) {
                    }
                }
                return "";
            }
            // The text was already copied into result, so closing both writers here cannot change
            // what is returned.
            try {
                printWriter.close();
            } catch (Exception ignored) {
            }
            try {
                stringWriter.close();
            } catch (Exception ignored) {
            }
            return result;
        }
    }
}
