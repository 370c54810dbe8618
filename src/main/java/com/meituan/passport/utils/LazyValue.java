/*
 * Computes a value on first request and caches it, with subclasses supplying it through create();
 * getValue uses double-checked locking so concurrent callers share one result.
 */
package com.meituan.passport.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class LazyValue<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so a value stored inside the lock is fully visible to threads reading outside it.
     */
    private volatile T value;

    public abstract T create();

    public final T getValue() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = LazyValue.changeQuickRedirect;
        // Hotfix hook: a loaded patch may replace this method's body
        if (PatchProxy.isSupport(args, this, redirect, false, "a0b1acfa811fa2177d5d54aa15dc9a19", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(args, this, redirect, false, "a0b1acfa811fa2177d5d54aa15dc9a19");
        }
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    // A null result is not kept, so create() runs again next call.
                    this.value = create();
                }
            }
        }
        return this.value;
    }
}
