/*
 * Holds one process-wide LocateManager that stores a LocationReporter set by the caller.
 * getInstance creates the instance lazily under the class lock, or hands the call to PatchProxy
 * when it reports a replacement; the remaining methods only store or return fixed values.
 */
package com.meituan.android.common.locate;


import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static LocateManager instance;
    private LocationReporter reporter;

    /**
     * Being synchronized on the class makes the null check and the creation a single step, so
     * concurrent first callers still share one instance.
     */
    public static synchronized LocateManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "feda41ce7475a0381ec7736211eb0001", 4611686018427387904L)) {
            return (LocateManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "feda41ce7475a0381ec7736211eb0001");
        }
        if (instance == null) {
            instance = new LocateManager();
        }
        return instance;
    }

    public final void setReporter(LocationReporter locationReporter) {
        this.reporter = locationReporter;
    }

    private LocationReporter getReporter() {
        return this.reporter;
    }

    public final void logEvent(String str, String str2, String str3) {
    }

    public final void flush() {
    }

    /**
     * Returns the literal text "NULL" on every call and reads no state.
     */
    public final String getNullValue() {
        return "NULL";
    }
}
