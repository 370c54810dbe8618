package com.meituan.qcs.r.module.searchpoi.ui;

import android.text.TextUtils;

import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The POIs picked on the search screen, newest first, at most MAX entries, one per poiId.
 */
final class PoiHistoryManager {
    private static final int MAX = 10;
    private static final PoiHistoryManager INSTANCE = new PoiHistoryManager();
    private final List<PoiLocation> history = new ArrayList<>();

    static PoiHistoryManager getInstance() {
        return INSTANCE;
    }

    /** A copy, so the caller may clear it. */
    synchronized List<PoiLocation> getHistory() {
        return new ArrayList<>(history);
    }

    synchronized void addHistory(PoiLocation poi) {
        Iterator<PoiLocation> it = history.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().poiId, poi.poiId)) {
                it.remove();
            }
        }
        history.add(0, poi);
        while (history.size() > MAX) {
            history.remove(history.size() - 1);
        }
    }
}
