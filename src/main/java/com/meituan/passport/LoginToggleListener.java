/*
 * Relays FlagSetter.setFlag to DynamicLoginFragment.onToggleChanged for the fragment given at
 * creation. It has the same shape as LoginStateListener, but calls the toggle handler and names
 * its flag loading.
 */
package com.meituan.passport;

import com.meituan.passport.module.FlagSetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginToggleListener implements FlagSetter {
    public static ChangeQuickRedirect redirect;
    private final DynamicLoginFragment fragment;

    public LoginToggleListener(final DynamicLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static FlagSetter create(final DynamicLoginFragment fragment){
       if(PatchProxy.isSupport(new Object[]{fragment},
            null,redirect,true,
            "7c8697d9a63bc51f647ff97e47389eeb",4611686018427387904L)) {
        return (FlagSetter) PatchProxy.accessDispatch(new Object[]{fragment},
            null,redirect,true,
            "7c8697d9a63bc51f647ff97e47389eeb");
    }
        return new LoginToggleListener(fragment);
    }

    @Override
    public void setFlag(boolean loading) {
       // loading is sent to the patch check as (byte) 1 when true and (byte) 0 when false; if a
       // patch matches, onToggleChanged is skipped for that call.
       if(PatchProxy.isSupport(new Object[]{loading ? (byte) 1 : (byte) 0},
            this,redirect,false,
            "358a439bfcd75dde309736cc61eeae8e",4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{loading ? (byte) 1 : (byte) 0},
            this,redirect,false,
            "358a439bfcd75dde309736cc61eeae8e");
        return;
    }
        DynamicLoginFragment.onToggleChanged(fragment, loading);
    }
}
