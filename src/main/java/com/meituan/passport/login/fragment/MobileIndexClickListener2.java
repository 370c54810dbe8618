/*
 * Adapts a MobileIndexFragment into a View.OnClickListener: create builds the listener, and each
 * click is forwarded with its view to MobileIndexFragment.handleClick.
 */
package com.meituan.passport.login.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MobileIndexClickListener2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileIndexFragment fragment;

    public MobileIndexClickListener2(MobileIndexFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static factory. When PatchProxy.isSupport accepts the call, the listener comes from
     * PatchProxy.accessDispatch; otherwise a new instance wraps the given fragment.
     */
    public static View.OnClickListener create(MobileIndexFragment fragment) {
        Object[] args = new Object[] {fragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "ae4a38997a832c9d973268e0cbe9f3b0", 4611686018427387904L)) {
            return (View.OnClickListener)PatchProxy.accessDispatch(args, (Object)null, redirect, true, "ae4a38997a832c9d973268e0cbe9f3b0");
        } else {
            return new MobileIndexClickListener2(fragment);
        }
    }

    @Override
    public void onClick(View view) {
        Object[] args = new Object[] {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // The body is skipped whenever the redirect hook takes the call, so handleClick does not
        // run in that case.
        if (PatchProxy.isSupport(args, this, redirect, false, "b457746515858192dc9a6a44572cce77", 4611686018427387906L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b457746515858192dc9a6a44572cce77");
        } else {
            MobileIndexFragment.handleClick(this.fragment, view);
        }
    }
}
