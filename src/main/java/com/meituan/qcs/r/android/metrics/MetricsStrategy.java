/*
 * Decides whether a captured crash record may be uploaded. It allows at most five per process in
 * each 24-hour window and none while the remote config blacklists the device. shouldReport is
 * synchronized and checks the blacklist first. isAnrReportAllowed then keeps the count and window
 * start in a SharedPreferences file named after the record's process, so each process has its own
 * quota, and the count outlives the process.
 */
package com.meituan.qcs.r.android.metrics;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.BaseReportStrategy;
import com.meituan.snare.CrashInfo;

public final class MetricsStrategy extends BaseReportStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "QcsMetricsStrategy";

    /**
     * Window length, 86,400,000 ms (24 hours), set in the constructor.
     */
    private long reportWindowMillis;

    public MetricsStrategy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "246a35dce23a003d27d97526c28342fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "246a35dce23a003d27d97526c28342fa");
        } else {
            reportWindowMillis = 86400000;
        }
    }

    /**
     * type, thread and e do not affect the result. Only the blacklist flag and crashRecord's
     * context and process name do.
     */
    @Override
    public synchronized boolean shouldReport(int type, Thread thread, Throwable e, @NonNull CrashInfo crashRecord) {
        if (PatchProxy.isSupport(new Object[] {new Integer(type), thread, e, crashRecord}, this, changeQuickRedirect, false, "e65aabca09e1a6bf697c787ffcadbbcf", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] {new Integer(type), thread, e, crashRecord}, this, changeQuickRedirect, false, "e65aabca09e1a6bf697c787ffcadbbcf")).booleanValue();
        }
        if (isInBlacklist()) {
            return false;
        }
        return isAnrReportAllowed(crashRecord);
    }

    /**
     * Example: with no stored base time, duration equals the current epoch time, far above the
     * window, so a new window opens with count 1 and the result is whether commit succeeded. Calls
     * two to five in that window increment the count, and the sixth returns false. A clock earlier
     * than the stored base also reopens the window.
     */
    private boolean isAnrReportAllowed(@NonNull CrashInfo crashRecord) {
        if (PatchProxy.isSupport(new Object[] {crashRecord}, this, changeQuickRedirect, false, "f5451a34018f395eec60accb37fdef2b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] {crashRecord}, this, changeQuickRedirect, false, "f5451a34018f395eec60accb37fdef2b")).booleanValue();
        }
        SharedPreferences preferences = crashRecord.context.getSharedPreferences("QcsMetricsStrategy_" + crashRecord.processName, Context.MODE_PRIVATE);
        long curTimeMillis = System.currentTimeMillis();
        long baseTime = preferences.getLong("baseCrashReportTime", 0);
        long duration = curTimeMillis - baseTime;
        int reportCount = preferences.getInt("anr_crash_report_count", 0);
        SharedPreferences.Editor editor = preferences.edit();
        if (duration > 0 && duration < reportWindowMillis) {
            // The limit here is a fixed 5 and is not read from the remote config.
            if (reportCount < 5) {
                editor.putInt("anr_crash_report_count", reportCount + 1);
                return editor.commit();
            } else {
                return false;
            }
        } else {
            editor.putLong("baseCrashReportTime", curTimeMillis);
            editor.putInt("anr_crash_report_count", 1);
            return editor.commit();
        }

    }

    /**
     * Same blacklist flag that CrashStrategy reads, logged on each call.
     */
    private boolean isInBlacklist() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e3867b820451e1deaddc22060181e383", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e3867b820451e1deaddc22060181e383")).booleanValue();
        }
        boolean inBlacklist = ConfigManager.getInstance().getConfig().inCrashUploadBlacklist;
        QcsLogger.log(TAG, "inBlacklist:" + inBlacklist);
        return inBlacklist;
    }
}
