/*
 * Rule whose flags depend on trace type: normal traces get FLAG_NORMAL only, while every other
 * type also gets FLAG_EXTRA.
 */
package com.sankuai.xm.monitor.trace.rule;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.trace.TraceType;

public final class TraceTypeRule extends BaseTraceRule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TraceTypeRule(TraceType traceType) {
        if (traceType == TraceType.normal) {
            this.flags = FLAG_NORMAL;
        } else {
            this.flags = FLAG_EXTRA | FLAG_NORMAL;
        }
    }
}
