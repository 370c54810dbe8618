package com.meituan.android.yoda.interfaces;

/**
 * Told about an input event of a yoda step (e.g. the step type the user moves to).
 */
public interface TextInputListener<T> {
    void onInput(T value);
}
