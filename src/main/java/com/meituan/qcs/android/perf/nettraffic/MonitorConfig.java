/*
 * Holds the settings that NetworkMonitor.start reads to build its TrafficMonitor: an enabled flag,
 * a record filter, record and upload intervals, and a node factory. The constructor sets the
 * defaults, and callers adjust them through the setters before handing the object to start. The
 * fields are public, so a direct write skips the checks the interval setters make.
 */
package com.meituan.qcs.android.perf.nettraffic;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.perf.nettraffic.pattern.DefaultRecordPattern;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MonitorConfig {
    /**
     * When PatchProxy.isSupport returns true for a method, PatchProxy.accessDispatch handles the
     * call instead, and the method's own body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The constructor uses these two defaults. setRecordInterval and setUploadInterval replace
     * them with any positive value.
     */
    private static final long DEFAULT_RECORD_INTERVAL = 600;
    private static final long DEFAULT_UPLOAD_INTERVAL = 43200;
    public boolean enabled;
    /**
     * filter has no default and stays null until setFilter is called, and NetworkMonitor.start
     * throws IllegalArgumentException while it is null.
     */
    public RecordFilter filter;
    public long recordInterval;
    public long uploadInterval;
    public TrafficNode.NodeFactory nodeFactory;

    public MonitorConfig() {
        // On the dispatched path the early return skips every default below, so the Java defaults
        // remain: both intervals 0, enabled false, filter and nodeFactory null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fdd29cc36327c317810feeb4a7087424", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fdd29cc36327c317810feeb4a7087424");
            return;
        }
        this.recordInterval = DEFAULT_RECORD_INTERVAL;
        this.uploadInterval = DEFAULT_UPLOAD_INTERVAL;
        this.enabled = true;
        // setNodeFactory accepts null and replaces this default.
        this.nodeFactory = new DefaultRecordPattern();
    }

    public final void setRecordInterval(long recordInterval) {
        if (PatchProxy.isSupport(new Object[]{new Long(recordInterval)}, this, changeQuickRedirect, false, "49816cd125674ed89e6334e0ef12190d", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(recordInterval)}, this, changeQuickRedirect, false, "49816cd125674ed89e6334e0ef12190d");
        } else if (recordInterval <= 0) {
            // Zero and negative values throw and leave the field unchanged. For example,
            // setRecordInterval(0) on a fresh config keeps 600.
            throw new IllegalArgumentException("param should larger than 0");
        } else {
            this.recordInterval = recordInterval;
        }
    }

    public final void setUploadInterval(long uploadInterval) {
        if (PatchProxy.isSupport(new Object[]{new Long(uploadInterval)}, this, changeQuickRedirect, false, "14dc301c5f32bd8962042db2fb959bac", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uploadInterval)}, this, changeQuickRedirect, false, "14dc301c5f32bd8962042db2fb959bac");
        } else if (uploadInterval <= 0) {
            throw new IllegalArgumentException("param should larger than 0");
        } else {
            this.uploadInterval = uploadInterval;
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setFilter(RecordFilter recordFilter) {
        this.filter = recordFilter;
    }

    public final void setNodeFactory(@Nullable TrafficNode.NodeFactory nodeFactory) {
        this.nodeFactory = nodeFactory;
    }
}
