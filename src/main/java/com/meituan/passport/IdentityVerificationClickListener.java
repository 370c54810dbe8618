/*
 * Forwards each view click to the static IdentityVerificationFragment.onVerificationClick,
 * together with the fragment captured at creation. A registered PatchProxy patch first gets the
 * chance to handle the click instead.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IdentityVerificationClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Stored as given at construction and passed back into onVerificationClick on every click that
     * no patch takes.
     */
    private final IdentityVerificationFragment fragment;

    public IdentityVerificationClickListener(final IdentityVerificationFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(final IdentityVerificationFragment fragment){
       if(PatchProxy.isSupport(new Object[]{fragment},
            null,redirect,true,
            "9fe540e6049981de4d51fa93ebe59708",4611686018427387904L)) {
        return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment},
            null,redirect,true,
            "9fe540e6049981de4d51fa93ebe59708");
    }
        return new IdentityVerificationClickListener(fragment);
    }

    @Override
    public void onClick(final View v) {
        // When isSupport reports a patch, accessDispatch runs it and the return skips the fragment
        // call, so the two never both run for one click.
        if(PatchProxy.isSupport(new Object[]{v},this,redirect,false,
            "4f42d0dd7d78a3986abc039611d65143",4611686018427387906L)) {
         PatchProxy.accessDispatch(new Object[]{v},this,redirect,false,
            "4f42d0dd7d78a3986abc039611d65143");
        return;
    }
        IdentityVerificationFragment.onVerificationClick(fragment, v);
    }
}
