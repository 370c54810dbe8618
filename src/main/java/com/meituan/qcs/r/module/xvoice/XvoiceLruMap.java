package com.meituan.qcs.r.module.xvoice;

import java.util.LinkedHashMap;
import java.util.Map;

/** The last statuses seen per order, keeping only the most recently used entries. */
public final class XvoiceLruMap<K, V> extends LinkedHashMap<K, V> {

    private static final int MAX_ENTRIES = 50;

    public XvoiceLruMap() {
        super(16, 0.75f, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > MAX_ENTRIES;
    }
}
