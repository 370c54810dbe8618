/*
 * Throttles crash uploads with counters kept in SharedPreferences, and deletes tombstones for
 * crashes over the quota. check admits every crash, and the decision is made in onReported.
 * onReported asks isReportAllowed, which refreshes the limit from the remote config, refuses
 * blacklisted devices, and otherwise counts the crash in a 24-hour window whose start time is
 * shared by Java and JNI crashes. When the quota is spent, cleanTombstone removes a tombstone
 * file. The single instance comes from a holder class, and isReportAllowed is synchronized so two
 * threads cannot read and bump the same count at once.
 */
package com.meituan.qcs.r.android.metrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.crashreporter.crash.CrashCheck;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.BaseCrashStrategy;
import com.meituan.snare.Tombstone;
import com.meituan.snare.TombstoneManager;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 二合一 crash 阈值策略：
 * <p>
 * 默认日阈值：5；
 */
public final class CrashStrategy extends BaseCrashStrategy implements CrashCheck {

    /**
     * PatchProxy reads this field to decide whether a method call goes to a redirect instead of
     * the body written here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * SharedPreferences key counting Java crashes admitted in the current window; jniCrashCountKey
     * does the same for JNI crashes.
     */
    private static final String javaCrashCountKey = "java_crash_report_count";

    private static final String jniCrashCountKey = "jni_crash_report_count";

    //默认最大上次数:5
    private static int maxReportCount = 5;

    private static final String TAG = "QcsCrashStrategy";

    /**
     * Length of the counting window, set to 86,400,000 ms (24 hours) in the constructor.
     */
    private long reportWindowMillis;

    /**
     * The JVM initializes InstanceHolder on first access, so the instance is built once without
     * explicit locking.
     */
    public static CrashStrategy getInstance() {
        return InstanceHolder.instance;
    }

    private CrashStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb61c2ce1f60e9252676515c394f11a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb61c2ce1f60e9252676515c394f11a2");
        } else {
            reportWindowMillis = 86400000;
        }
    }

    /**
     * Always returns true; throttling happens afterwards in onReported.
     */
    @Override
    public synchronized boolean check(String tombstone, boolean isJavaCrash) {
        return true;
    }

    /**
     * Runs whether or not the upload succeeded. crashType 1 marks Java and 2 marks JNI;
     * cleanTombstone returns early only for 3, so both kinds are cleaned once over quota.
     */
    @Override
    public void onReported(String tombstone, boolean isUploadOk, boolean isJavaCrash) {
        if (PatchProxy.isSupport(new Object[] {tombstone, new Byte((byte) (isUploadOk ? 1 : 0)), new Byte((byte) (isJavaCrash ? 1 : 0))}, this, changeQuickRedirect, false, "78f7dd42bba913c989d663b47cb86424", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {tombstone, new Byte((byte) (isUploadOk ? 1 : 0)), new Byte((byte) (isJavaCrash ? 1 : 0))}, this, changeQuickRedirect, false, "78f7dd42bba913c989d663b47cb86424");
            return;
        }
        int crashType = isJavaCrash ? 1 : 2;
        boolean isAllowReport = isReportAllowed(isJavaCrash);
        if (!isAllowReport) {
            // 超出上报限制时清理 tombstone
            cleanTombstone(crashType, tombstone);
        }
    }

    /**
     * Example with a limit of 5: the first crash in a fresh window stores baseCrashReportTime=now
     * and sets its counter to 1. The next four within 24 hours raise it to 5 and return true. The
     * sixth fails 5 < 5 and returns false without writing. On a first-ever call, baseTime is 0, so
     * duration is far above the window and the reset branch runs.
     */
    private synchronized boolean isReportAllowed(boolean isJavaCrash) {
        if (PatchProxy.isSupport(new Object[] {new Byte((byte) (isJavaCrash ? 1 : 0))}, this, changeQuickRedirect, false, "25bf31b3a9798009b97243db65f45dbc", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] {new Byte((byte) (isJavaCrash ? 1 : 0))}, this, changeQuickRedirect, false, "25bf31b3a9798009b97243db65f45dbc")).booleanValue();
        }
        // The static limit is overwritten from the remote config on every call. A value of 0 or
        // less makes every crash inside an open window return false.
        maxReportCount = ConfigManager.getInstance().getConfig().crashReportCount;
        if (isInBlacklist()) {
            return false;
        }
        // Without an application context, the counters cannot be read, so the crash is allowed.
        Context context = AppContext.context.getApplicationContext();
        if (context == null) {
            return true;
        }
        SharedPreferences preferences = context.getSharedPreferences("QcsCrashStrategy_CrashReporter", Context.MODE_PRIVATE);
        String countKey = isJavaCrash ? javaCrashCountKey : jniCrashCountKey;
        if (TextUtils.isEmpty(countKey)) {
            return true;
        }
        long curTimeMillis = System.currentTimeMillis();
        long baseTime = preferences.getLong("baseCrashReportTime", 0);
        long duration = curTimeMillis - baseTime;
        int reportCount = preferences.getInt(countKey, 0);
        SharedPreferences.Editor editor = preferences.edit();
        // duration must be positive, so a clock set before the stored base opens a new window
        // instead of extending the old one.
        if (duration > 0 && duration < reportWindowMillis) {
            if (reportCount < maxReportCount) {
                editor.putInt(countKey, reportCount + 1);
                // The result is whether the incremented count was written.
                return editor.commit();
            } else {
                return false;
            }
        } else {
            // A new window zeroes both counters so the Java and JNI quotas restart together. This
            // crash is then counted as the first of its type.
            editor.putLong("baseCrashReportTime", curTimeMillis);
            editor.putInt(javaCrashCountKey, 0);
            editor.putInt(jniCrashCountKey, 0);
            editor.putInt(countKey, 1);
            return editor.commit();
        }
    }

    /**
     * If any tombstone_*.prepare file sits in files/tombstone, the first entry listFiles returns
     * is deleted and path is not compared. Only when none exists does TombstoneManager get
     * searched for the tombstone whose trimmed path equals path.
     */
    private void cleanTombstone(int crashType, String path) {
        if (PatchProxy.isSupport(new Object[] {new Integer(crashType), path}, this, changeQuickRedirect, false, "3c99bc827534ba1eb2815438a8e4a8a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {new Integer(crashType), path}, this, changeQuickRedirect, false, "3c99bc827534ba1eb2815438a8e4a8a1");
            return;
        }
        // Any Throwable from file access or TombstoneManager is printed here rather than thrown to
        // the caller.
        try {
            if (TextUtils.isEmpty(path) || crashType == 3) {
                return;
            }
            // Trimmed because the comparison below uses trimmed tombstone paths. A whitespace-only
            // path is ignored.
            path = path.trim();
            if (TextUtils.isEmpty(path)) {
                return;
            }
            // Nothing is deleted when files/tombstone is absent or is not a directory.
            File tombstoneDir = new File(AppContext.context.getFilesDir(), "tombstone");
            if (tombstoneDir.exists() && tombstoneDir.isDirectory()) {
                File[] untagJavaFiles = tombstoneDir.listFiles(new FilenameFilter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean accept(File dir, String name) {
                        return PatchProxy.isSupport(new Object[] {dir, name}, this, changeQuickRedirect, false, "1d622e6c93bf06113ece86bb08615bde", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[] {dir, name}, this, changeQuickRedirect, false, "1d622e6c93bf06113ece86bb08615bde")).booleanValue() : name.startsWith("tombstone_") && name.endsWith(".prepare");
                    }
                });
                if (untagJavaFiles == null || untagJavaFiles.length <= 0) {
                    Tombstone[] rawTombstones = TombstoneManager.getInstance().getTombstones();
                    if (rawTombstones != null && rawTombstones.length > 0) {
                        for (Tombstone rawTombstone1 : rawTombstones) {
                            if (rawTombstone1 != null) {
                                String filePath = rawTombstone1.getPath();
                                if (!TextUtils.isEmpty(filePath) && path.equals(filePath.trim())) {
                                    rawTombstone1.delete();
                                    return;
                                }
                            }
                        }
                    }
                    return;
                }
                untagJavaFiles[0].delete();
            }
        } catch (Throwable localE) {
            localE.printStackTrace();
        }
    }

    /**
     * Reads the blacklist flag from the current remote config and logs it on every call.
     */
    private boolean isInBlacklist() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f3301e49e7bb9292d27b7fd1c21a8f14", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f3301e49e7bb9292d27b7fd1c21a8f14")).booleanValue();
        }
        boolean inBlacklist = ConfigManager.getInstance().getConfig().inCrashUploadBlacklist;
        QcsLogger.log(TAG, "inBlacklist:" + inBlacklist);
        return inBlacklist;
    }

    static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final CrashStrategy instance = new CrashStrategy();
    }
}
