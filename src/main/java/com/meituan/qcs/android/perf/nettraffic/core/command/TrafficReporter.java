/*
 * Builds one report from storage: byte totals per network type, keyed by the type value, and byte
 * sums per key for the stored exchanges the filter accepts. The report is sent only when either
 * map has entries. The counts are cleared and the report time is set in seconds either way. If
 * building the JSON fails, storage is left untouched for the next attempt.
 */
package com.meituan.qcs.android.perf.nettraffic.core.command;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.android.perf.nettraffic.RecordFilter;
import com.meituan.qcs.android.perf.nettraffic.bean.NetworkRecord;
import com.meituan.qcs.android.perf.nettraffic.core.NetworkStorage;
import com.meituan.qcs.carrier.CarrierLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Reports the counted traffic: bytes per network type and, for the exchanges the filter accepts,
 * bytes per key. The counts start again afterwards.
 */
public final class TrafficReporter {
    private final RecordFilter filter;
    private final NetworkStorage store;

    public TrafficReporter(RecordFilter filter, NetworkStorage store) {
        this.filter = filter;
        this.store = store;
    }

    public void report() {
        JSONObject types = new JSONObject();
        JSONObject keys = new JSONObject();
        try {
            for (Map.Entry<Integer, Long> e : store.getTypeBytes().entrySet()) {
                types.put(String.valueOf(e.getKey()), e.getValue());
            }
            for (NetworkRecord r : store.getRecords()) {
                // Without a filter, no per-key totals are reported.
                if (filter != null && filter.accept(r)) {
                    // Sums sizes for repeated keys; two records with key a and sizes 100 and 50
                    // give a=150.
                    keys.put(r.key, keys.optLong(r.key) + r.size);
                }
            }
            if (types.length() > 0 || keys.length() > 0) {
                CarrierLogger.report("qcs_perf", "net_traffic", new JSONObject().put("types", types).put("keys", keys).toString());
            }
        } catch (JSONException e) {
            return;
        }
        store.clearTraffic();
        store.setLastReportTime(TimeProvider.currentTimeMillis() / 1000L);
    }
}
