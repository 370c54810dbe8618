/*
 * Runs a repeating LocationTimer job whose every tick logs, reports a sniffer event and calls
 * listener.notifyAutoLoc(). The period is the "auto_loc_interval" preference in minutes, read once
 * in the constructor and reread by refreshInterval, which pushes a changed value into the running
 * timer. start builds the job and stop halts it. refreshInterval expects both prefs and job to be
 * set, so preferences must have been available at construction and start must have run first.
 * onResume and onPause do nothing.
 */
package com.meituan.android.common.locate.locator.trigger;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.meituan.android.common.locate.locator.trigger.TriggerManager.LocationTriggerListener;
import com.meituan.android.common.locate.platform.logs.LocateLogs;
import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents.SnifferEvent;
import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.android.common.locate.util.LocationTimer;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This class is used for creation of a repeating job which will trigger location requests to listener in an interval read from shared preferences.
 */
public final class AutoLocTrigger implements Trigger, ReporterPrefs.ReportListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    LocationTriggerListener listener;

    private LocationTimer job;
    private String logTag;

    private long intervalMs;
    private SharedPreferences prefs;

    public AutoLocTrigger(@NonNull LocationTriggerListener listener) {
        // When PatchProxy.isSupport returns true, the call is handed to accessDispatch and the
        // constructor body is skipped, which leaves every field at its default. start, stop,
        // refreshInterval and the timer task begin with the same guard.
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "1871a239c5912c6aa74ebda99ae966ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "1871a239c5912c6aa74ebda99ae966ee");
            return;
        }
        logTag = "AutoLocTrigger ";
        // 3000 ms is kept only when ReporterPrefs returns no preferences; otherwise the next
        // statement replaces it.
        intervalMs = 3 * 1000L;
        this.listener = listener;
        prefs = ReporterPrefs.getPreferences();
        // The preference is in minutes, so the default 15 becomes 15 * 60 * 1000 = 900000 ms.
        if (prefs != null)
            intervalMs = prefs.getInt("auto_loc_interval", 15) * 60 * 1000L;
    }

    /**
     * Create a repeating job to trigger location requests to listener in interval.
     */
    @Override
    public final void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1440a45d7077fa2a02975e1251cc475", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1440a45d7077fa2a02975e1251cc475");
            return;
        }
        // Every call makes a new timer from the current intervalMs and stores it in job, which is
        // the timer that stop and refreshInterval act on.
        job = new LocationTimer().setInterval(intervalMs);
        job.task = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c149c14ba4cf29ada6a48d076421e7f9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c149c14ba4cf29ada6a48d076421e7f9");
                    return;
                }
                LocateLogs.log(" AutoLocTrigger start ");
                Sniffer.report(new SnifferEvent("sniffer_module_trigger_entrance", "type_trigger_auto"));
                listener.notifyAutoLoc();
            }
        };
        LogUtils.d(logTag + "autoloc job start");
        job.start();

    }

    /**
     * Stop the running repeating job.
     */
    @Override
    public final void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c103141d4f90cd92679d125b2383b7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c103141d4f90cd92679d125b2383b7c");
            return;
        }
        LogUtils.d(logTag + "autoloc job stop");
        // job stays null until start has run, so a stop before start only logs.
        if (job != null)
            job.stop();
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }

    /**
     * Update the repeating interval with the new one from prefs.
     */
    @Override
    public final void refreshInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bab193dd1a62eb1227b7266b95f7d9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bab193dd1a62eb1227b7266b95f7d9a");
            return;
        }
        // Reads the same key and default as the constructor, and needs prefs to be non-null here.
        int intervalMin = prefs.getInt("auto_loc_interval", 15);
        long interval = intervalMin * 60 * 1000L;

        // Only a changed value reaches the timer. Moving the preference from 15 to 10 minutes
        // gives 600000 against the stored 900000 ms, so setInterval is called; an unchanged value
        // does nothing beyond the read.
        if (intervalMs != interval) {
            intervalMs = interval;
            LogUtils.d(logTag + "new autoloc interval is : " + intervalMs);
            job.setInterval(interval);
        }
    }
}
