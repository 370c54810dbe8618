/*
 * Measures bytes sent and received by this app's uid since the previous collection, using
 * TrafficStats counters and two values persisted in PreferenceStore. The constructor snapshots the
 * counters as a baseline. Each collectTraffic call compares the current counters against the
 * stored values. It falls back to the baseline when nothing is stored or the counters have fallen
 * below the stored values. It then stores the current counters and returns the difference.
 */
package com.meituan.qcs.r.android.metrics.trafificstrategy;

import android.content.Context;
import android.net.TrafficStats;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Collect information about increased flow
 */
public final class TrafficUsageCollector {
    private static final String KEY_COLLECTED_RX = "key_collected_rx";
    private static final String KEY_COLLECTED_TX = "key_collected_tx";
    public static ChangeQuickRedirect trafficRedirect;

    /**
     * Read once when the class loads; every TrafficStats query here is for this uid.
     */
    static final int uid = android.os.Process.myUid();
    PreferenceStore store;

    /**
     * Counters at construction, used whenever stored values are absent or ahead of the current
     * counters.
     */
    long rxBaseline;

    long txBaseline;

    public TrafficUsageCollector(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = trafficRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3af6ed1022d9ac774a3b80a7affd50fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3af6ed1022d9ac774a3b80a7affd50fc");
            return;
        }
        this.store = PreferenceStore.getDefault();
        this.txBaseline = TrafficStats.getUidTxBytes(uid);
        this.rxBaseline = TrafficStats.getUidRxBytes(uid);
    }

    public final TrafficRecord collectTraffic() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = trafficRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "81fc3ba6804566b02bacb0f01e0fa9ee", 4611686018427387904L)) {
            return (TrafficRecord) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "81fc3ba6804566b02bacb0f01e0fa9ee");
        }
        long uidTxBytes = TrafficStats.getUidTxBytes(uid);
        long uidRxBytes = TrafficStats.getUidRxBytes(uid);
        // TrafficStats reports a negative value when counts are unavailable; collection gives up,
        // without writing to the store, only when both directions are negative.
        if (uidTxBytes < 0 && uidRxBytes < 0) {
            return null;
        }
        Long storedTx = this.store.getLong(KEY_COLLECTED_TX, -1L);
        Long storedRx = this.store.getLong(KEY_COLLECTED_RX, -1L);
        // -1 in both keys means nothing was stored yet.
        if (storedRx.longValue() == -1 && storedTx.longValue() == -1) {
            storedTx = Long.valueOf(this.txBaseline);
            storedRx = Long.valueOf(this.rxBaseline);
        }
        // A counter below its stored value means it restarted, so both directions are measured
        // from the baseline.
        if (uidTxBytes < storedTx.longValue() || uidRxBytes < storedRx.longValue()) {
            storedTx = Long.valueOf(this.txBaseline);
            storedRx = Long.valueOf(this.rxBaseline);
        }
        boolean txSaved = this.store.commitLong(KEY_COLLECTED_TX, uidTxBytes);
        boolean rxSaved = this.store.commitLong(KEY_COLLECTED_RX, uidRxBytes);
        // A direction whose commit fails reports 0. Example: with baseline tx 1000 and rx 2000,
        // nothing stored, and counters at tx 1500 and rx 3000, the call gives TrafficRecord(1000,
        // 500), with rx first.
        long txDelta = txSaved ? uidTxBytes - storedTx.longValue() : 0L;
        long rxDelta = rxSaved ? uidRxBytes - storedRx.longValue() : 0L;
        // Returns null instead of a record when neither direction changed.
        if (txDelta == 0 && rxDelta == 0) {
            return null;
        }
        return new TrafficRecord(rxDelta, txDelta);
    }
}
