// Stand-in for the security SDK's entry (MTGuard): records the first launch time when set up
// and starts the SDK's device collectors (call state, screen captures) once.
package com.meituan.android.common.mtguard;

import android.content.Context;

public class MTGuard {
    public static volatile long sFirstLaunchTime;

    /**
     * The user identification token of this install: a SHA-256 digest of the package name and the
     * device's ANDROID_ID, as hex text bytes.
     */
    public static byte[] userIdentification(Context context) {
        String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest((context.getPackageName() + ":" + androidId).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.security.NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static void init(Context context) {
        if (sFirstLaunchTime == 0) {
            sFirstLaunchTime = System.currentTimeMillis();
            new com.meituan.android.common.mtguard.collect.CollectorManager(context).start();
        }
    }
}
