/*
 * Holds four value sources for an SMS verification request (mobile number, international code,
 * request code and SMS code) and writes their current values into a parameter map. Callers assign
 * the sources, check isComplete, then call addParams, and reset empties each source's contents
 * while the source objects stay assigned.
 */
package com.meituan.passport.pojo.request;

import com.meituan.passport.clickaction.ValueSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class MobileVerifyRequest extends BaseRequest {
    // Robust hotfix hook; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    public ValueSource<String> mobile;
    public ValueSource<String> mobileInterCode;
    public ValueSource<String> requestCode;
    public ValueSource<String> smsCode;

    public MobileVerifyRequest() {
    }

    @Override
    public final boolean isComplete() {
        boolean complete = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4b6fcc880e727553fc50baacccafba75", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4b6fcc880e727553fc50baacccafba75")).booleanValue();
        }
        // Only checks that all four sources are assigned, not that their values are non-empty; for
        // example, if smsCode is still null the result is false even when the other three hold
        // values.
        if (!(this.mobile == null || this.mobileInterCode == null || this.requestCode == null || this.smsCode == null)) {
            complete = true;
        }
        return complete;
    }

    @Override
    public final void addParams(Map<String, Object> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07fdc970b29e35cecb773fb42fa15093", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07fdc970b29e35cecb773fb42fa15093");
            return;
        }
        // Two keys differ from the field names: requestCode is sent as request_code and smsCode as
        // smscode. Each source must be assigned, because getValue is called on it directly.
        addParam(map, "mobile", this.mobile.getValue());
        addParam(map, "mobileInterCode", this.mobileInterCode.getValue());
        addParam(map, "request_code", this.requestCode.getValue());
        addParam(map, "smscode", this.smsCode.getValue());
    }

    @Override
    public final void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "51e74d95b6256566bf3bd5424a5dea80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "51e74d95b6256566bf3bd5424a5dea80");
            return;
        }
        // All four sources must be assigned before reset, because clear is called on each one with
        // no null check.
        this.mobile.clear();
        this.mobileInterCode.clear();
        this.requestCode.clear();
        this.smsCode.clear();
    }
}
