package com.meituan.android.yoda.interfaces;

/**
 * Told about a value of a yoda step (e.g. the step type the user moves to).
 */
public interface ValueListener<T> {
    void onValue(T value);
}
