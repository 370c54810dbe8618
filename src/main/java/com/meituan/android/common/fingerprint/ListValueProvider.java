/*
 * Exposes the holder's listValues() result behind two patch checks: one on this class, then one on
 * the holder's own instance method. The list object is returned exactly as the holder gives it,
 * with no copy made here.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListValueProvider implements InfoProvider {

    /**
     * Must be non-null; get() calls listValues() on it.
     */
    private final BaseConfig holder;

    public ListValueProvider(BaseConfig holder) {
        this.holder = holder;
    }

    public static InfoProvider create(BaseConfig holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, null, patchRedirect, true, "4e3ed0713e9af2628d0fd39fbdce47e6", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(new Object[]{holder}, null, patchRedirect, true, "4e3ed0713e9af2628d0fd39fbdce47e6");
        }
        return new ListValueProvider(holder);
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ed7eb81c931d9889c00f3f233db9fe13", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ed7eb81c931d9889c00f3f233db9fe13");
        }
        // patch point of the holder's own method
        if (PatchProxy.isSupport(new Object[0], holder, BaseConfig.patchRedirect, false, "9537bb6f991fb479960ffd414e5556c5", 5188146770730811392L)) {
            // A holder-level patch must return a List, or the cast throws.
            return (List) PatchProxy.accessDispatch(new Object[0], holder, BaseConfig.patchRedirect, false, "9537bb6f991fb479960ffd414e5556c5");
        }
        // Whatever listValues() returns, including null, passes straight through.
        return holder.listValues();
    }
}
