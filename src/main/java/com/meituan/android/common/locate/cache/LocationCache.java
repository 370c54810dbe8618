/*
 * Keeps recent network fixes in memory, newest first, and answers a request from them when its
 * radio environment matches one. put adds to the front and trims the tail. lookup walks from the
 * front, drops expired entries as it meets them and returns the first match, so the newest
 * matching fix wins. Both are synchronized on the instance, which guards the shared list.
 */
package com.meituan.android.common.locate.cache;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.model.LocationModel;
import com.meituan.android.common.locate.reporter.ReporterPrefs;

import android.content.SharedPreferences;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Network fixes by the radio environment they were computed for. A request whose Wi-Fi list
 * shares at least half of a cached record's access points (or, with no Wi-Fi on either side, the
 * same first cell) gets that record's fix while it is younger than MAX_AGE_MS. The newest
 * MAX_RECORDS records are kept. "gears_cache_enabled" in the SDK preferences turns it off.
 */
public final class LocationCache {
    /**
     * Ages are measured with elapsedRealtime, so changes to the wall clock do not expire or revive
     * entries.
     */
    static final long MAX_AGE_MS = 5 * 60 * 1000;
    static final int MAX_RECORDS = 20;
    public volatile boolean enabled = true;
    private final LinkedList<Entry> entries = new LinkedList<>();

    private static final class Entry {
        final GearsLocator.CacheRecord record;
        final long savedAt;

        Entry(GearsLocator.CacheRecord record, long savedAt) {
            this.record = record;
            this.savedAt = savedAt;
        }
    }

    public LocationCache(Context context) {
    }

    public void init() {
        SharedPreferences prefs = ReporterPrefs.getPreferences();
        // Missing preferences leave the cache enabled.
        enabled = prefs == null || prefs.getBoolean("gears_cache_enabled", true);
    }

    public synchronized void release() {
        entries.clear();
    }

    public synchronized void put(GearsLocator.RequestRecord request, GearsLocator.CacheRecord record) {
        // A record with no location is not stored, so every entry can be copied in lookup.
        if (record == null || record.getLocation() == null) {
            return;
        }
        entries.addFirst(new Entry(record, SystemClock.elapsedRealtime()));
        // With MAX_RECORDS at 20, the 21st put drops the oldest entry.
        while (entries.size() > MAX_RECORDS) {
            entries.removeLast();
        }
    }

    /** A copy of the matching fix, tagged "from"="cache", or null. */
    public synchronized Location lookup(GearsLocator.RequestRecord request) {
        long now = SystemClock.elapsedRealtime();
        Set<String> wifi = new HashSet<>();
        List<ScanResult> list = request.getWifiScanList();
        if (list != null) {
            for (ScanResult r : list) {
                wifi.add(r.BSSID);
            }
        }
        // Iterates a copy so expired entries can be removed from the real list during the walk.
        for (Entry e : new ArrayList<>(entries)) {
            if (now - e.savedAt > MAX_AGE_MS) {
                entries.remove(e);
                continue;
            }
            if (matches(e.record, wifi, request.getCellInfos())) {
                // Hands out a copy with a fresh extras Bundle, so tagging it does not change the
                // cached fix.
                Location copy = new Location(e.record.getLocation());
                Bundle extras = copy.getExtras() == null ? new Bundle() : new Bundle(copy.getExtras());
                extras.putString("from", "cache");
                copy.setExtras(extras);
                return copy;
            }
        }
        return null;
    }

    private static boolean matches(GearsLocator.CacheRecord record, Set<String> wifi, List<LocationModel> cells) {
        List<GearsLocator.CacheRecord.WifiSignal> cached = record.getWifiSignals();
        if (!wifi.isEmpty() && !cached.isEmpty()) {
            int shared = 0;
            for (GearsLocator.CacheRecord.WifiSignal s : cached) {
                if (wifi.contains(s.bssid)) {
                    shared++;
                }
            }
            // Shared access points are counted against the cached list's size: with 3 cached, 2
            // seen gives 4 >= 3 and matches, while 1 seen gives 2 < 3 and does not.
            return shared * 2 >= cached.size();
        }
        if (wifi.isEmpty() && cached.isEmpty()) {
            List<LocationModel> cachedCells = record.getCellInfos();
            // Only the first cell of each list is compared, via sameCell.
            return cells != null && !cells.isEmpty() && cachedCells != null && !cachedCells.isEmpty()
                    && cells.get(0).sameCell(cachedCells.get(0));
        }
        // Wi-Fi on only one side never matches.
        return false;
    }
}
