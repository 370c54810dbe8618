/*
 * Identifies the device's ROM or maker and opens a settings screen for the current app.
 * getSystemProperty runs the getprop shell command and returns the first line it prints. isMiui
 * builds on that property lookup, while the other checks compare the static Build.MANUFACTURER and
 * Build.BRAND strings. openAppSettings first tries to launch two vendor security apps by package
 * name and otherwise falls back to the system app-details screen. Each method is first offered to
 * PatchProxy through the shared static redirect field.
 */
package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RomUtils {
    private static final String TAG = "RomUtils";
    public static ChangeQuickRedirect redirect;

    /**
     * Returns the first line printed by getprop for the property, or null when the command cannot
     * be started or its output cannot be read.
     */
    public static String getSystemProperty(String property) {
        if (PatchProxy.isSupport(new Object[]{property}, null, redirect, true, "4671e57d061bdc3f80721b551b72c48c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{property}, null, redirect, true, "4671e57d061bdc3f80721b551b72c48c");
        }
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec("getprop " + property);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String value = reader.readLine();
            // The reader is closed before returning the value, and the finally block then destroys
            // the getprop process on every path.
            reader.close();
            return value;
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("Unable to read sysprop ");
            sb.append(property);
            if (reader == null) {
                return null;
            }
            try {
                reader.close();
            } catch (IOException e2) {
            }
            return null;
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                }
            }
            throw th;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    public static boolean isMiui() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "7fd1194fe2b8003194cd932a0bb5670e", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "7fd1194fe2b8003194cd932a0bb5670e");
        }
        // A failed lookup (null) and an empty value both count as not MIUI, because
        // TextUtils.isEmpty treats null and "" alike.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isVivo() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "c46d92f1e8bbd907a21123cf3bf34cb5", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "c46d92f1e8bbd907a21123cf3bf34cb5");
        }
        // The match is case-sensitive for these two spellings only, so a manufacturer string of
        // "Vivo" does not match.
        return Build.MANUFACTURER.contains("vivo") || Build.MANUFACTURER.contains("VIVO");
    }

    public static boolean isHuawei() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "c0fdab01294234c3dd10ad622f3a7178", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "c0fdab01294234c3dd10ad622f3a7178");
        }
        // Both sides are compared without regard to case, so "Huawei" or "HUAWEI" matches, but a
        // device whose brand is "google" is excluded even when the manufacturer matches.
        return "HUAWEI".toLowerCase().equalsIgnoreCase(Build.MANUFACTURER.toLowerCase()) && !"google".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppo() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, "5a5660a7c96b9dc87c091de5c1c6e3ce", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, redirect, true, "5a5660a7c96b9dc87c091de5c1c6e3ce");
        }
        // Same rule as isHuawei: any casing of "oppo" matches unless the brand is "google".
        return "OPPO".toLowerCase().equalsIgnoreCase(Build.MANUFACTURER.toLowerCase()) && !"google".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isManufacturer(@NonNull String manufacturer) {
        if (PatchProxy.isSupport(new Object[]{manufacturer}, null, redirect, true, "a43e950e1e64e64e3eba4aa2172d08cf", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{manufacturer}, null, redirect, true, "a43e950e1e64e64e3eba4aa2172d08cf");
        }
        // TextUtils.isEmpty is also true for null, so a null argument returns false instead of
        // throwing.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Exact match of the whole manufacturer name, ignoring case: "xiaomi" matches "Xiaomi",
        // but a partial name like "xiao" does not.
        return Build.MANUFACTURER.toLowerCase().equalsIgnoreCase(manufacturer.toLowerCase());
    }

    public static void openAppSettings(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, redirect, true, "5b5dbb232aea7d1bf761e5d69f3ad1c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, redirect, true, "5b5dbb232aea7d1bf761e5d69f3ad1c2");
            return;
        }
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, so the next option is tried.
        Intent iqooSecureIntent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (iqooSecureIntent != null) {
            context.startActivity(iqooSecureIntent);
            return;
        }
        // Second choice, used only when the first package gave no launch intent.
        Intent oppoSafeIntent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
        if (oppoSafeIntent != null) {
            context.startActivity(oppoSafeIntent);
            return;
        }
        Intent settingsIntent = new Intent();
        // The new-task flag lets the fallback screen start from a non-Activity context such as the
        // application context.
        settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On API 9 and above the app-details action takes a package URI; for a package named
        // com.example the data is "package:com.example".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            settingsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            settingsIntent.setAction("android.intent.action.VIEW");
            settingsIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            settingsIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(settingsIntent);
    }
}
