/*
 * Gives the homepage module its front-end base URL through IBaseWebUrl. getBaseUrl returns a
 * patched value when PatchProxy finds a redirect in changeRedirect, and otherwise returns whatever
 * AppConstants.H5Urls.getFeBaseUrl yields.
 */
package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.tenant.android.AppConstants;
import com.meituan.qcs.r.module.homepage.api.IBaseWebUrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseUrlConfigImpl implements IBaseWebUrl {

    public static ChangeQuickRedirect changeRedirect;

    @Override
    public final String getBaseUrl() {
        return PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5a6cbec6e7ae325da9ab1998617465a6", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5a6cbec6e7ae325da9ab1998617465a6") : AppConstants.H5Urls.getFeBaseUrl();
    }
}
