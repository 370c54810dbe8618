/*
 * Base rule holding a report strategy, stored as the ordinal of ReportStrategy and defaulting to
 * NORMAL, plus a flag bit mask starting at FLAG_NORMAL.
 */
package com.sankuai.xm.monitor.trace.rule;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.trace.ReportStrategy;

public class BaseTraceRule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int FLAG_NORMAL = 1;
    public static int FLAG_EXTRA = 2;

    public int reportStrategy = ReportStrategy.NORMAL.ordinal();
    // Bit mask of FLAG_* values
    public int flags = FLAG_NORMAL;
}
