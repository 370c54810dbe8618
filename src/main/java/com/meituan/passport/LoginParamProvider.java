/*
 * Supplies login parameters on demand by calling DynamicLoginFragment.getLoginParam with the
 * fragment this provider was built for. A LoginParamSource consumer gets that call's result each
 * time getParam is called.
 */
package com.meituan.passport;

import com.meituan.passport.clickaction.LoginParamSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginParamProvider implements LoginParamSource {
    public static ChangeQuickRedirect redirect;
    private final DynamicLoginFragment fragment;

    public LoginParamProvider(final DynamicLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static LoginParamSource create(final DynamicLoginFragment fragment){
        if(PatchProxy.isSupport(new Object[]{fragment},
            null,redirect,true,
            "5033e6b9463c483eaa1c1ac48c69a2e6",4611686018427387904L)) {
        return (LoginParamSource) PatchProxy.accessDispatch(new Object[]{fragment},
            null,redirect,true,
            "5033e6b9463c483eaa1c1ac48c69a2e6");
    }
        return new LoginParamProvider(fragment);
    }

    @Override
    public Object getParam() {
        // The patch check gets an empty argument array because getParam takes no arguments; a
        // matching patch's result is returned in place of the fragment's parameter.
        if(PatchProxy.isSupport(new Object[] {

            },this,redirect,false,
            "40fda13f979512a63b3b0506f4a99c96",4611686018427387904L)) {
        return (Object) PatchProxy.accessDispatch(new Object[] {

            },this,redirect,false,
            "40fda13f979512a63b3b0506f4a99c96");
    }
        return DynamicLoginFragment.getLoginParam(fragment);
    }
}
