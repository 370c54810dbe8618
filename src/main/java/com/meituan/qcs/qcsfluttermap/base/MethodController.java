package com.meituan.qcs.qcsfluttermap.base;

/** Handles one Dart method of a map platform view and keeps the result to answer with. */
public interface MethodController<T> {
    void handleCall(T arg);

    /** What the last call answers Dart with (null for none). */
    Object getResult();

    void release();
}
