/*
 * Gathers device and app facts for a Dart crash report. Fixed build values are taken at
 * construction, and account and build ids are passed through from the app info. Other lookups go
 * through a weakly held context. When the app info or the context is missing, these getters return
 * an empty string instead of failing; only loadDeviceId falls back to a fixed marker.
 */
package com.sankuai.dart_exception_monitor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/** Device and app facts attached to each Dart crash report. */
public final class DeviceInfo {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    public final String platform = "android";
    public final String osVersion = Build.VERSION.RELEASE;
    public final String sdkVersion = "1.0.0";
    public final String deviceProvider = Build.MANUFACTURER;
    /**
     * Held weakly so this object does not keep the context alive. Each lookup re-reads it and
     * gives up once it has been collected.
     */
    public final WeakReference<Context> contextRef;
    public final AppInfo appInfo;
    /**
     * Not set by this class; loadDeviceId returns a value but does not store it here.
     */
    public String deviceId;
    public String screen;

    public DeviceInfo(Context context, AppInfo appInfo) {
        this.contextRef = new WeakReference<>(context);
        this.appInfo = appInfo;
    }

    /**
     * With no app info, this getter and the three below return an empty string instead of calling
     * through.
     */
    public String getToken() {
        return appInfo == null ? "" : appInfo.getToken();
    }

    public String getUuid() {
        return appInfo == null ? "" : appInfo.getUuid();
    }

    public String getUserId() {
        return appInfo == null ? "" : appInfo.getUserId();
    }

    public String getApkHash() {
        return appInfo == null ? "" : appInfo.getApkHash();
    }

    public String getAppVersion() {
        Context context = contextRef.get();
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The Android id of the device, or "DeviceIdDefault" when it can not be read. */
    public String loadDeviceId() {
        Context context = contextRef.get();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? "DeviceIdDefault" : id;
    }

    /** Mobile country and network code of the SIM operator, "" when unknown. */
    public String getMccmnc() {
        Context context = contextRef.get();
        // A missing context, telephony service or operator all end in an empty string.
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }
}
