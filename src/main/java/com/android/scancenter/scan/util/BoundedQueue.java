package com.android.scancenter.scan.util;

import java.util.LinkedList;

/** A FIFO the callers trim to capacity themselves. */
public final class BoundedQueue<T> {
    public final LinkedList<T> queue = new LinkedList<>();
    public final int capacity;

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }
}
