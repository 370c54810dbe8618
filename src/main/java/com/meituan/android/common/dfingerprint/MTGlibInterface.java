package com.meituan.android.common.dfingerprint;

import java.util.ArrayList;
import java.util.List;

/**
 * Monitoring of the fingerprint requests: each API call (name, code, request type, reply length,
 * duration) is kept in a bounded in-memory list and written to the system log.
 */
public final class MTGlibInterface {
    private static final int MAX = 200;
    private static final List<Object[]> RECORDS = new ArrayList<>();

    private MTGlibInterface() {
    }

    public static void raptorAPI(String api, int code, int type, int length, long costMillis) {
        record(new Object[]{api, code, type, length, costMillis});
    }

    public static void raptorFakeAPI(String api, int code, long costMillis) {
        record(new Object[]{api, code, costMillis});
    }

    private static void record(Object[] entry) {
        synchronized (RECORDS) {
            if (RECORDS.size() == MAX) {
                RECORDS.remove(0);
            }
            RECORDS.add(entry);
        }
        android.util.Log.d("MTGlib", java.util.Arrays.toString(entry));
    }

    /** The recorded calls, oldest first. */
    public static List<Object[]> records() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }
}
