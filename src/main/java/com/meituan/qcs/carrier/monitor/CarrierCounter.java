/*
 * Holds one named count that any thread can add to and that can be drained in one step. Subclasses
 * supply the name and the enabled switch. The report name and subtype are fixed, so two counters
 * compare equal exactly when their names match, which lets a hash set keep one counter per name.
 */
package com.meituan.qcs.carrier.monitor;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicLong;

public abstract class CarrierCounter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Running total since the last takeCount; being an AtomicLong, add and takeCount need no lock.
     */
    private AtomicLong count;

    public CarrierCounter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the call goes there and the body
        // below is skipped; the same guard opens the other methods.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "360c615a872c1b4cbb99793ce1de98d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "360c615a872c1b4cbb99793ce1de98d5");
            return;
        }
        this.count = new AtomicLong();
    }

    @NonNull
    public abstract String getName();

    @NonNull
    public final String getReportName() {
        return "carrierDailyReport";
    }

    @NonNull
    public final String getSubtype() {
        return "defaultSubtype";
    }

    public abstract void setEnabled(boolean enabled);

    public final void add(long delta) {
        Object[] objArr = {new Long(delta)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "025f1a97e0eb45f841a10a60fc623c36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "025f1a97e0eb45f841a10a60fc623c36");
        } else {
            this.count.addAndGet(delta);
        }
    }

    public final long takeCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3862b23cbef3bbb1682a13f3965b4006", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3862b23cbef3bbb1682a13f3965b4006")).longValue();
        }
        // getAndSet returns the total and zeroes it in one atomic step, so an add racing with this
        // call lands either in the returned value or in the next one. For example, after add(3)
        // and add(4) this returns 7, and the next call returns 0.
        return this.count.getAndSet(0L);
    }

    @Override
    public boolean equals(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f58e060352e952c3723af083d98baf39", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f58e060352e952c3723af083d98baf39")).booleanValue();
        } else if (super.equals(obj)) {
            return true;
        } else {
            if (!(obj instanceof CarrierCounter)) {
                return false;
            }
            CarrierCounter carrierCounter = (CarrierCounter) obj;
            // Report name and subtype are constants here, so the name decides; counters of
            // different subclasses with the same name are equal.
            if (getReportName().equals(carrierCounter.getReportName()) && getSubtype().equals(carrierCounter.getSubtype()) && getName().equals(carrierCounter.getName())) {
                return true;
            }
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same three values as equals, so equal counters always hash alike.
        return (((getReportName().hashCode() * 31) + getSubtype().hashCode()) * 31) + getName().hashCode();
    }
}
