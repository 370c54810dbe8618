/*
 * Holds a pair of received and sent byte counts, built either from plain values or from a
 * two-element JSON array. Other records can be added or subtracted in place, and the pair can be
 * checked against a -1 sentinel. Records are mutable: add and subtract change this instance, so a
 * caller that needs an unchanged snapshot must keep a separate object.
 */
package com.meituan.qcs.r.android.metrics.trafificstrategy;

import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONArray;
import org.json.JSONException;

public final class TrafficRecord {

    public static ChangeQuickRedirect changeQuickRedirect;
    long rxBytes;
    long txBytes;

    public TrafficRecord(long rxBytes, long txBytes) {

        if (PatchProxy.isSupport(new Object[]{new Long(rxBytes), new Long(txBytes)}, this, changeQuickRedirect, false, "ac2e998651a0426dea64d78c737add44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(rxBytes), new Long(txBytes)}, this, changeQuickRedirect, false, "ac2e998651a0426dea64d78c737add44");
            return;
        }
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    /**
     * A null array leaves both counts at their default of 0. Otherwise index 0 is received bytes
     * and index 1 is sent bytes, and a missing or non-numeric entry throws JSONException.
     */
    public TrafficRecord(@Nullable JSONArray array) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, "9c385e3a6329a0d76e6af326d375e09a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, "9c385e3a6329a0d76e6af326d375e09a");
            return;
        }
        if (array == null) {
            return;
        }
        this.rxBytes = array.getLong(0);
        this.txBytes = array.getLong(1);
    }

    /**
     * Adds field by field, so (100, 50) plus (20, 5) becomes (120, 55). A null argument leaves the
     * record unchanged.
     */
    public final void add(@Nullable TrafficRecord another) {
        if (PatchProxy.isSupport(new Object[]{another}, this, changeQuickRedirect, false, "bbc31d72d760edfcaed230cc38335720", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{another}, this, changeQuickRedirect, false, "bbc31d72d760edfcaed230cc38335720");
            return;
        }
        if (another == null) {
            return;
        }
        this.rxBytes += another.rxBytes;
        this.txBytes += another.txBytes;
    }

    /**
     * Subtracts field by field, so a later cumulative total minus an earlier one leaves the
     * difference between them. A null argument is ignored, and either count goes negative when the
     * other record holds more.
     */
    public final void subtract(TrafficRecord another) {
        if (PatchProxy.isSupport(new Object[]{another}, this, changeQuickRedirect, false, "cc0549142ea5d82fe0b72f6f41b3e6a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{another}, this, changeQuickRedirect, false, "cc0549142ea5d82fe0b72f6f41b3e6a0");
            return;
        }
        if (another == null) {
            return;
        }
        this.rxBytes -= another.rxBytes;
        this.txBytes -= another.txBytes;
    }

    public final long getTxBytes() {
        return this.txBytes;
    }

    public final long getRxBytes() {
        return this.rxBytes;
    }

    /**
     * Only an exact -1 in either field marks the record invalid. Zero and any other negative value
     * still count as valid.
     */
    public final boolean isValid() {
        return this.txBytes != -1 && this.rxBytes != -1;
    }
}
