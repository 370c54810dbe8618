package com.meituan.android.yoda.model.behavior;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Keeps the input history of each yoda input view (what was in it after every change), for the
 * verification's behaviour check.
 */
public final class BehaviorRecorder {
    private static final WeakHashMap<View, List<String>> records = new WeakHashMap<>();

    private BehaviorRecorder() {
    }

    public static synchronized void record(View view, String input) {
        if (view == null) {
            return;
        }
        List<String> list = records.get(view);
        if (list == null) {
            list = new ArrayList<>();
            records.put(view, list);
        }
        list.add(input);
    }

    public static synchronized List<String> getRecords(View view) {
        List<String> list = records.get(view);
        return list == null ? Collections.<String>emptyList() : new ArrayList<>(list);
    }
}
