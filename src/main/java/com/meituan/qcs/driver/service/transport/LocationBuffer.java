package com.meituan.qcs.driver.service.transport;

import android.support.v4.util.Pair;

import com.meituan.qcs.android.location.client.QcsLocation;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.List;

/**
 * The bounded queue of (position, navigation position) pairs waiting for upload. When it is full,
 * the oldest pair gives way to the new one.
 */
final class LocationBuffer {
    private final int capacity;
    private final ArrayDeque<Pair<QcsLocation, QcsLocation>> queue = new ArrayDeque<>();

    LocationBuffer(int capacity) {
        this.capacity = capacity;
    }

    synchronized void add(Pair<QcsLocation, QcsLocation> pair) {
        if (queue.size() >= capacity) {
            queue.pollFirst();
        }
        queue.addLast(pair);
    }

    synchronized void addAll(Collection<Pair<QcsLocation, QcsLocation>> pairs) {
        for (Pair<QcsLocation, QcsLocation> pair : pairs) {
            add(pair);
        }
    }

    synchronized int size() {
        return queue.size();
    }

    /** Moves up to max pairs, oldest first, into the list; returns how many moved. */
    synchronized int drainTo(List<Pair<QcsLocation, QcsLocation>> into, int max) {
        int n = 0;
        while (n < max && !queue.isEmpty()) {
            into.add(queue.pollFirst());
            n++;
        }
        return n;
    }
}
