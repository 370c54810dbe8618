package com.sankuai.xm.base.trace;

/** How finished traces are reported: with the normal batch, at once, or not at all. */
public enum ReportStrategy {
    NORMAL, IMMEDIATE, NONE
}
