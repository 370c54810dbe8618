/*
 * Supplies a non-null priority rule and the rule for each trace span.
 */
package com.sankuai.xm.monitor.trace.rule;

import android.support.annotation.NonNull;

import com.sankuai.xm.base.trace.TraceSpan;

public interface TraceRuleProvider {
    @NonNull
    PriorityRule getPriorityRule();

    BaseTraceRule getRule(TraceSpan span);
}
