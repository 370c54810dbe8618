/*
 * Maps node names to integer priorities, with a lookup that falls back to 100 for any name not in
 * the map. The constructor and both methods first ask PatchProxy whether a redirect handles the
 * call and, if so, return the dispatched result instead of running their own bodies.
 */
package com.sankuai.xm.monitor.trace.rule;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class PriorityRule extends BaseTraceRule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a map swapped in by setPriorities becomes visible to threads calling
     * getPriority.
     */
    public volatile Map<String, Integer> priorities;

    public PriorityRule() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Hot-fix patch dispatch
        if (PatchProxy.isSupport(args, this, redirect, false, "112b0ef1a0c5f3c26343755337c241af", 5188146770730811392L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "112b0ef1a0c5f3c26343755337c241af");
            return;
        }
        priorities = new HashMap<>();
    }

    public final int getPriority(String nodeName) {
        Object[] args = {nodeName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "1b928046fed3978845776fdc899bb2b5", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "1b928046fed3978845776fdc899bb2b5");
        }
        Integer priority = priorities.get(nodeName);
        // Default priority when none is configured
        return priority == null ? 100 : priority;
    }

    public final void setPriorities(Map<String, Integer> priorities) {
        Object[] args = {priorities};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a5be02a68f3615cbc5164354ac5fe306", 5188146770730811392L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a5be02a68f3615cbc5164354ac5fe306");
            return;
        }
        // Stores the caller's map reference as is, so later changes to that map show up in
        // lookups; passing null would make getPriority throw.
        this.priorities = priorities;
    }
}
