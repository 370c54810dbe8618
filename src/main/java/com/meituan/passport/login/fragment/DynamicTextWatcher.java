/*
 * Forwards text changes from a PassportEditText to DynamicAccountLoginFragment.onTextChanged,
 * passing the bound fragment and the Editable the edit text reports. create and onTextChanged each
 * consult Robust's PatchProxy first and let a matching patch handle the call.
 */
package com.meituan.passport.login.fragment;

import android.text.Editable;

import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes text changes to the dynamic login fragment; a loaded Robust patch may take the call over. */
public final class DynamicTextWatcher implements PassportEditText.TextChangeListener {
    /**
     * Static hook read by every instance; null means the plain bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DynamicAccountLoginFragment fragment;

    public DynamicTextWatcher(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        this.fragment = dynamicAccountLoginFragment;
    }

    public static PassportEditText.TextChangeListener create(DynamicAccountLoginFragment dynamicAccountLoginFragment) {
        Object[] args = new Object[]{dynamicAccountLoginFragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Static factory, so the target is null and the static flag true.
        if (PatchProxy.isSupport(args, null, redirect, true, "059e8748400c1d3226f73eae9fac2fba", 4611686018427387904L)) {
            return (PassportEditText.TextChangeListener) PatchProxy.accessDispatch(args, null, redirect, true, "059e8748400c1d3226f73eae9fac2fba");
        }
        return new DynamicTextWatcher(dynamicAccountLoginFragment);
    }

    @Override
    public final void onTextChanged(Editable editable) {
        // The Editable is placed in the argument array as the same object, with no copy made here.
        Object[] args = new Object[]{editable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c8871708b9cedc754caa3c903a5e455e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c8871708b9cedc754caa3c903a5e455e");
            return;
        }
        // Reached only when no patch handled the change; the Editable goes to the fragment
        // unchanged.
        DynamicAccountLoginFragment.onTextChanged(this.fragment, editable);
    }
}
