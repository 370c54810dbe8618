/*
 * Binds a DynamicLoginFragment and a PassportEditText to a click listener. On each click it passes
 * both, plus the clicked view, to DynamicLoginFragment.onEditTextClick, unless a registered
 * PatchProxy patch takes the click first.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.passport.view.PassportEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginTextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    private final DynamicLoginFragment fragment;
    /**
     * This edit text is fixed at construction, while the clicked view v arrives with each click,
     * so onEditTextClick receives them as separate arguments.
     */
    private final PassportEditText editText;

    public LoginTextClickListener(final DynamicLoginFragment fragment, final PassportEditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    public static View.OnClickListener create(final DynamicLoginFragment fragment,
                                              final PassportEditText editText){
       // Both arguments go to the patch check in order. When no patch matches, each call returns a
       // new listener, and neither argument is checked for null.
       if(PatchProxy.isSupport(new Object[]{fragment,editText},null,redirect,true,
            "cb8f2053d6b41082a412e4bbc17423d2",4611686018427387904L)) {
        return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment,editText},null,redirect,true,
            "cb8f2053d6b41082a412e4bbc17423d2");
    }
        return new LoginTextClickListener(fragment, editText);
    }

    @Override
    public void onClick(final View v) {
        if(PatchProxy.isSupport(new Object[]{v},this,redirect,false,
            "001b432299b61014470456b7d9f93201",4611686018427387906L)) {
         PatchProxy.accessDispatch(new Object[]{v},this,redirect,false,
            "001b432299b61014470456b7d9f93201");
        return;
    }
        DynamicLoginFragment.onEditTextClick(fragment, editText, v);
    }
}
