package com.sankuai.xm.base.trace;

/** Gives the trace key under which an object's trace spans are grouped. */
public interface TraceKeyProvider<T> {
    String getKey(T t);
}
