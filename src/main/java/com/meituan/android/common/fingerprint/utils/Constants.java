package com.meituan.android.common.fingerprint.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;

import java.io.File;

/** Fixed values and small device facts of the fingerprint. */
public final class Constants {
    /** Version of the fingerprint's field layout. */
    public static final String INFO_VALUE = "1.0";

    private Constants() {
    }

    /** Maker, product and device name of the build, "/" separated. */
    public static String getBuildInfo() {
        return Build.MANUFACTURER + "/" + Build.PRODUCT + "/" + Build.DEVICE;
    }

    /** Package name, version name and the host's options, "|" separated. */
    public static String buildInfo(String options, Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
        return context.getPackageName() + "|" + version + "|" + (options == null ? "" : options);
    }

    public static String getContextValue(Context context) {
        return context.getPackageName();
    }

    /** The Android id, or "unknown". */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null || id.isEmpty() ? "unknown" : id;
    }

    /** Milliseconds since boot. */
    public static Long getElapsedTime(Context context) {
        return SystemClock.elapsedRealtime();
    }

    /** Number of processors. */
    public static Integer getIntValue() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static Integer getSdkVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    /** Total bytes of the storage that holds the app's files. */
    public static Long getStorageSize(Context context) {
        StatFs statFs = new StatFs(context.getFilesDir().getPath());
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
    }

    /** A readable, non-empty regular file. */
    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
