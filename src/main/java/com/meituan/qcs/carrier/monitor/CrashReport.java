/*
 * Holds the daily-report switch and the set of counter names allowed to report. Both are parsed
 * from the cached Horn config at init and parsed again on every Horn update, after which each
 * registered observer is passed this instance. init also attaches TimeSource to the context before
 * reading the config.
 */
package com.meituan.qcs.carrier.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.qcs.carrier.TimeSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import rx.Observer;

/**
 * The carrier's daily-report switch, read from the Horn config HORN_TYPE
 * ({"enabled":true,"counters":["name",...]}); registered observers get it at once and on every
 * change. Off when the config is missing.
 */
public final class CrashReport {
    public static final String HORN_TYPE = "qcs_carrier_daily_report";
    private static final CrashReport INSTANCE = new CrashReport();
    private final Set<Observer<Object>> observers = new HashSet<>();
    private final Set<String> reportable = new HashSet<>();
    private volatile boolean enabled;
    private volatile boolean ready;

    public static CrashReport getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        TimeSource.attach(context);
        apply(Horn.accessCache(HORN_TYPE));
        Horn.register(HORN_TYPE, (enable, config) -> {
            apply(config);
            notifyObservers();
        });
    }

    /**
     * Starts from off and empty, so a missing or bad config drops the previous values. ready is
     * true only when the string parsed as JSON: {"enabled":false} gives ready true and enabled
     * false, while an empty or malformed string gives both false.
     */
    private synchronized void apply(String config) {
        enabled = false;
        reportable.clear();
        if (TextUtils.isEmpty(config)) {
            ready = false;
            return;
        }
        try {
            JSONObject json = new JSONObject(config);
            enabled = json.optBoolean("enabled", false);
            JSONArray counters = json.optJSONArray("counters");
            // A missing counters array leaves no counter reportable.
            for (int i = 0; counters != null && i < counters.length(); i++) {
                reportable.add(counters.optString(i));
            }
            ready = true;
        } catch (JSONException e) {
            ready = false;
        }
    }

    public void register(Observer<Object> observer) {
        synchronized (observers) {
            observers.add(observer);
        }
        // A new observer gets the current state at once, outside the lock.
        observer.onNext(this);
    }

    /**
     * Notifies a copy taken under the lock, so onNext runs unlocked and an observer may register
     * from inside it without disturbing the iteration.
     */
    private void notifyObservers() {
        Set<Observer<Object>> copy;
        synchronized (observers) {
            copy = new HashSet<>(observers);
        }
        for (Observer<Object> observer : copy) {
            observer.onNext(this);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isReady() {
        return ready;
    }

    public synchronized boolean isReportable(CarrierCounter counter) {
        return reportable.contains(counter.getName());
    }
}
