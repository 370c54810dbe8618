package com.sankuai.xm.base.trace;

/** normal traces record the usual nodes; the others record extra detail as well. */
public enum TraceType {
    normal, extra
}
