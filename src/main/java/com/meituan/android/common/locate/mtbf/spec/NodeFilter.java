package com.meituan.android.common.locate.mtbf.spec;

/** One step of a log-content filter chain: works on the content in place. */
public abstract class NodeFilter {
    public abstract void filter(Object content);
}
