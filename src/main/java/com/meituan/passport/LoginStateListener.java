/*
 * Turns FlagSetter.setFlag calls into DynamicLoginFragment.onStateChanged calls for one fragment,
 * so code that only knows the FlagSetter interface can pass the shown flag to that fragment.
 */
package com.meituan.passport;

import com.meituan.passport.module.FlagSetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginStateListener implements FlagSetter {
    public static ChangeQuickRedirect redirect;
    private final DynamicLoginFragment fragment;

    public LoginStateListener(final DynamicLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static FlagSetter create(final DynamicLoginFragment fragment){
       if(PatchProxy.isSupport(new Object[]{fragment},
            null,redirect,true,
            "cdddfa173613b1c1616472732b2744e5",4611686018427387904L)) {
        return (FlagSetter) PatchProxy.accessDispatch(new Object[]{fragment},
            null,redirect,true,
            "cdddfa173613b1c1616472732b2744e5");
    }
        return new LoginStateListener(fragment);
    }

    @Override
    public void setFlag(boolean shown) {
       // The boolean is handed to the patch check as a byte, 1 for true and 0 for false, so shown
       // = true reaches a patch as (byte) 1; onStateChanged runs only when no patch matches.
       if(PatchProxy.isSupport(new Object[]{shown ? (byte) 1 : (byte) 0},
            this,redirect,false,
            "67eaea152f8a3ccd1dc86bb21883bc9d",4611686018427387904L)) {
         PatchProxy.accessDispatch(new Object[]{shown ? (byte) 1 : (byte) 0},
            this,redirect,false,
            "67eaea152f8a3ccd1dc86bb21883bc9d");
        return;
    }
        DynamicLoginFragment.onStateChanged(fragment, shown);
    }
}
