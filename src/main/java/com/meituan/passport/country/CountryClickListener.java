/*
 * Forwards a click on a view to SelectCountryCodeFragment.handleClick, together with the fragment
 * captured when the listener was built. create is a factory that returns the listener typed as a
 * plain View.OnClickListener. Both create and onClick first ask PatchProxy whether a redirect is
 * registered for them, and if so they return the dispatched result instead of running their normal
 * body.
 */
package com.meituan.passport.country;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CountryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment handed back to handleClick on every click; it is final, so it is fixed for the
     * listener's life.
     */
    private final SelectCountryCodeFragment fragment;

    public static View.OnClickListener create(SelectCountryCodeFragment selectCountryCodeFragment) {
        Object[] objArr = {selectCountryCodeFragment};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b68b0885fcf25893f1e6ce57489e3829", 4611686018427387904L)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b68b0885fcf25893f1e6ce57489e3829");
        }
        return new CountryClickListener(selectCountryCodeFragment);
    }

    public CountryClickListener(SelectCountryCodeFragment selectCountryCodeFragment) {
        this.fragment = selectCountryCodeFragment;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ffb5287eae88cc52182fd492d2a2a7af", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ffb5287eae88cc52182fd492d2a2a7af");
            return;
        }
        SelectCountryCodeFragment.handleClick(this.fragment, view);
    }
}
