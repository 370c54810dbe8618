/*
 * Writes log text into LoganStore under one log type and asks LoganStore to queue chosen days for
 * upload. init sets both formatters to GMT+8 and then initialises the store. writeLog stamps each
 * line with the time, level and tag before writing it, while write passes its text through
 * unchanged. sendLogs turns either one given date or the last seven days into yyyy-MM-dd day keys
 * for the upload queue. The two static formatters are shared by every instance, so each use is
 * wrapped in a lock on that formatter.
 */
package com.sankuai.xm.integration.logan;

import android.content.Context;

import com.dianping.networklog.LoganStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.ILoganWriter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Forwards log lines to LoganStore under LOG_TYPE. Every method catches its own exceptions, so a
 * logging failure never reaches the caller.
 */
public class LoganWriter implements ILoganWriter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Equals 24 × 60 × 60 × 1000 ms; sendLogs subtracts it once per key to step back one day at a
     * time.
     */
    public static final long DAY_MILLIS = 86400000L;
    public static final int LOG_TYPE = 20;
    /**
     * Number of day keys sendLogs builds when no date is given.
     */
    private static final int DAYS_COUNT = 7;
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so every use locks on the
     * formatter. kk prints hours 1 to 24, and until init sets GMT+8 the device's default zone is
     * used.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy:MM:dd kk:mm:ss:SSS");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public final void init(String appKey, Context context) {
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // the body below is skipped; every other method in this class opens with the same check.
        if (PatchProxy.isSupport(new Object[]{appKey, context}, this, changeQuickRedirect, false, "5b589e2dfd9fff308a65df374c5c0987", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{appKey, context}, this, changeQuickRedirect, false, "5b589e2dfd9fff308a65df374c5c0987");
            return;
        }
        try {
            // The zones are set before LoganStore.init(context), so timestamps and day keys are GMT+8
            // even if that call throws.
            TIME_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            LoganStore.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void writeLog(String logLevel, String tag, String message) {
        if (PatchProxy.isSupport(new Object[]{logLevel, tag, message}, this, changeQuickRedirect, false, "70a44b11a07e6f9fe312730c9d74ee92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logLevel, tag, message}, this, changeQuickRedirect, false, "70a44b11a07e6f9fe312730c9d74ee92");
            return;
        }
        try {
            long ts = System.currentTimeMillis();
            String time;
            synchronized (TIME_FORMAT) {
                time = TIME_FORMAT.format(ts);
            }
            // Joins time, level, tag and message with single spaces and ends the line with a
            // newline, e.g. level I, tag Net and message ok give the time followed by " I Net ok".
            StringBuffer msg = new StringBuffer(time).append(' ').append(logLevel).append(' ').append(tag).append(' ').append(message).append('\n');
            LoganStore.write(msg.toString(), LOG_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void write(String logMsg) {
        if (PatchProxy.isSupport(new Object[]{logMsg}, this, changeQuickRedirect, false, "3b8a489ce22e2f224d33de8dcf2478a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{logMsg}, this, changeQuickRedirect, false, "3b8a489ce22e2f224d33de8dcf2478a7");
            return;
        }
        try {
            // Unlike writeLog, this adds no time stamp, level or newline, so the caller supplies
            // the whole line.
            LoganStore.write(logMsg, LOG_TYPE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void sendLogs(String env, Date date) {
        if (PatchProxy.isSupport(new Object[]{env, date}, this, changeQuickRedirect, false, "f9838bc7a641c4b8b3f58a890bb566bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{env, date}, this, changeQuickRedirect, false, "f9838bc7a641c4b8b3f58a890bb566bd");
            return;
        }
        try {
            String[] days;
            if (date == null) {
                // no date given: take the last seven days, newest first
                days = new String[DAYS_COUNT];
                long ts = System.currentTimeMillis();
                // With i running from 0 to 6, the keys go from today back to six days ago, in the
                // GMT+8 calendar day once init has run.
                for (int i = 0; i < DAYS_COUNT; i++) {
                    synchronized (DATE_FORMAT) {
                        days[i] = DATE_FORMAT.format(ts);
                    }
                    ts -= DAY_MILLIS;
                }
            } else {
                synchronized (DATE_FORMAT) {
                    days = new String[]{DATE_FORMAT.format(date)};
                }
            }
            // env is passed along with the keys unchanged; any failure is caught and only printed.
            LoganStore.queueForUpload(days, env);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isEnabled() {
        // Always true, because this writer has no off switch of its own.
        return true;
    }
}
