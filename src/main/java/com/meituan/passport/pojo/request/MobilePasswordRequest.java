/*
 * Supplies login parameters for a phone-and-password request: addParams takes the number from
 * AccountHolder's mobile and the password from the inherited password value source, and writes
 * them under the keys "mobile" and "password".
 */
package com.meituan.passport.pojo.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class MobilePasswordRequest extends ParamsRequest {
    // Robust hotfix hook; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    public MobilePasswordRequest() {
    }

    @Override
    public final void addParams(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If a patch supports this method, the patched version runs and the return skips the
        // original body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2958cc8c2fabedf0735cb2f2a62a7300", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2958cc8c2fabedf0735cb2f2a62a7300");
            return;
        }
        addParam(map, "mobile", AccountHolder.getMobile().number);
        addParam(map, "password", this.password.getValue());
    }
}
