package com.meituan.android.common.locate.locator.trigger;

import android.content.Context;

import com.meituan.android.common.locate.reporter.ReporterPrefs;

import java.util.Arrays;
import java.util.List;

/**
 * The triggers of one locator: the periodic timer, the cell watcher and the network watcher, all
 * reporting to the same listener, started and stopped together. The timer follows config updates.
 */
public final class TriggerCallbacks {
    private final List<Trigger> triggers;
    private volatile boolean started;

    public TriggerCallbacks(Context context, TriggerManager.LocationTriggerListener listener) {
        final AutoLocTrigger auto = new AutoLocTrigger(listener);
        ReporterPrefs.addListener(new ReporterPrefs.ReportListener() {
            @Override
            public void onConfigChanged() {
                if (started) {
                    auto.refreshInterval();
                }
            }
        });
        triggers = Arrays.asList(auto, new CellTrigger(listener, context), new NetworkChangeTrigger(listener, context));
    }

    public void start() {
        started = true;
        for (Trigger t : triggers) {
            t.start();
        }
    }

    public void stop() {
        started = false;
        for (Trigger t : triggers) {
            t.stop();
        }
    }
}
