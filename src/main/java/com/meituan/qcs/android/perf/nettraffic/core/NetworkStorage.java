/*
 * Keeps the traffic monitor's state in one private SharedPreferences file, reached through a
 * lazily created singleton. Byte totals are stored under one long key per network type value.
 * Exchanges are stored as a single JSON array string, which each add or removal reads, rewrites
 * and saves whole. The byte and record methods are synchronized on the instance, so their
 * read-modify-write steps do not interleave within the process. Writes use apply, so they reach
 * disk asynchronously.
 */
package com.meituan.qcs.android.perf.nettraffic.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.qcs.android.perf.nettraffic.bean.NetworkRecord;
import com.meituan.qcs.android.perf.nettraffic.bean.NetworkType;
import com.meituan.qcs.android.perf.nettraffic.bean.TrafficRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The monitor's stored state: last network type, last report time (s), bytes per network type and
 * the stored exchanges (at most 500, the oldest go first) since the last report.
 */
public final class NetworkStorage {
    private static final String PREFS = "qcs_net_traffic";
    private static final String KEY_TYPE = "last_network_type";
    private static final String KEY_REPORT = "last_report_time";
    private static final String KEY_RECORDS = "records";
    private static final String TYPE_PREFIX = "type_bytes_";
    /**
     * Cap on stored exchanges; addRecord keeps only the newest this many.
     */
    static final int MAX_RECORDS = 500;
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile NetworkStorage instance;
    private final SharedPreferences prefs;

    private NetworkStorage(Context context) {
        // Uses the application context, so the singleton holds no reference to the caller's
        // context.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static NetworkStorage getInstance(Context context) {
        // The first caller's context creates the instance; contexts passed in later calls are
        // ignored.
        if (instance == null) {
            synchronized (NetworkStorage.class) {
                if (instance == null) {
                    instance = new NetworkStorage(context);
                }
            }
        }
        return instance;
    }

    public void saveNetworkType(NetworkType type) {
        prefs.edit().putInt(KEY_TYPE, type.getValue()).apply();
    }

    public NetworkType getLastNetworkType() {
        // If nothing has been saved yet, this reads as unknown.
        return NetworkType.fromValue(prefs.getInt(KEY_TYPE, NetworkType.unknown.getValue()));
    }

    public long getLastReportTime() {
        // 0 means no report time has been stored.
        return prefs.getLong(KEY_REPORT, 0);
    }

    public void setLastReportTime(long seconds) {
        prefs.edit().putLong(KEY_REPORT, seconds).apply();
    }

    public synchronized void addTypeBytes(int networkType, long bytes) {
        String key = TYPE_PREFIX + networkType;
        // Adds to the running total; for example, 300 stored plus 200 gives 500.
        prefs.edit().putLong(key, prefs.getLong(key, 0) + bytes).apply();
    }

    public synchronized Map<Integer, Long> getTypeBytes() {
        Map<Integer, Long> out = new HashMap<>();
        for (NetworkType t : NetworkType.values()) {
            long v = prefs.getLong(TYPE_PREFIX + t.getValue(), 0);
            // Types with no bytes are left out, so an empty map means nothing has been counted.
            if (v > 0) {
                out.put(t.getValue(), v);
            }
        }
        return out;
    }

    public synchronized void addRecord(TrafficRecord record, int networkType) {
        JSONArray records = load();
        try {
            records.put(new JSONObject().put("key", record.key).put("url", record.url).put("size", record.size)
                    .put("time", record.time).put("type", networkType));
        } catch (JSONException e) {
            // A JSON failure drops this record and leaves the stored array as it was.
            return;
        }
        JSONArray kept = new JSONArray();
        // Keeps the last MAX_RECORDS entries; with 501 entries the loop starts at index 1, which
        // drops the oldest.
        for (int i = Math.max(0, records.length() - MAX_RECORDS); i < records.length(); i++) {
            kept.put(records.opt(i));
        }
        prefs.edit().putString(KEY_RECORDS, kept.toString()).apply();
    }

    public synchronized List<NetworkRecord> getRecords() {
        JSONArray records = load();
        List<NetworkRecord> out = new ArrayList<>();
        for (int i = 0; i < records.length(); i++) {
            JSONObject o = records.optJSONObject(i);
            // Entries that are not objects are skipped; missing fields read as an empty string or
            // 0.
            if (o != null) {
                out.add(new NetworkRecord(o.optString("key"), o.optString("url"), o.optLong("size"), o.optLong("time"), o.optInt("type")));
            }
        }
        return out;
    }

    /** Drops stored exchanges older than the time (ms). */
    public synchronized void removeRecordsBefore(long timeMillis) {
        JSONArray records = load();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject o = records.optJSONObject(i);
            // Keeps entries at or after the cutoff; entries that are not objects are dropped when
            // the array is rewritten.
            if (o != null && o.optLong("time") >= timeMillis) {
                kept.put(o);
            }
        }
        prefs.edit().putString(KEY_RECORDS, kept.toString()).apply();
    }

    /** Forgets the counted traffic (after a report). */
    public synchronized void clearTraffic() {
        // Only records and per-type bytes are removed; the last network type and report time stay.
        SharedPreferences.Editor e = prefs.edit().remove(KEY_RECORDS);
        for (NetworkType t : NetworkType.values()) {
            e.remove(TYPE_PREFIX + t.getValue());
        }
        e.apply();
    }

    private JSONArray load() {
        try {
            // A missing key reads as an empty array, and corrupt JSON is treated as empty too, so
            // the next write replaces it.
            return new JSONArray(prefs.getString(KEY_RECORDS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
