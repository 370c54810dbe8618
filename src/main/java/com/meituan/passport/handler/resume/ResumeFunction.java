/*
 * Fetches page data as a two-argument Rx function: each call passes the stored page key with its
 * request and response strings to the API service's getPageData and returns that result, while
 * create builds an instance unless a PatchProxy dispatch supplies the result.
 */
package com.meituan.passport.handler.resume;

import com.meituan.passport.utils.ApiServiceProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func2;

public final class ResumeFunction implements Func2 {
    public static ChangeQuickRedirect patchRedirect;
    private final String pageKey;

    public ResumeFunction(String pageKey) {
        this.pageKey = pageKey;
    }

    public static Func2 create(String pageKey) {
        Object[] objArr = new Object[]{pageKey};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Static method, so the patch check passes null as receiver; when PatchProxy reports
        // support, its dispatched object is returned instead of a new instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e7f5bccc6e5fd263b99224a150726595", 4611686018427387904L)) {
            return (Func2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e7f5bccc6e5fd263b99224a150726595");
        }
        return new ResumeFunction(pageKey);
    }

    @Override
    public final Object call(Object requestCode, Object responseCode) {
        Object[] objArr = new Object[]{requestCode, responseCode};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dd9e516f7f789e3bdbd22014ef9a34f7", 4611686018427387904L)) {
            return (Object) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dd9e516f7f789e3bdbd22014ef9a34f7");
        }
        // Both arguments must be String or null, otherwise a ClassCastException is thrown before
        // the service is reached.
        String str = (String) responseCode;
        return ApiServiceProvider.getService().getPageData(this.pageKey, (String) requestCode, str);
    }
}
