/*
 * Gson-mapped holder for one code string, read from JSON key requestCode or its alternate
 * response_code; isValid reports whether a code arrived.
 */
package com.meituan.passport.pojo;

import android.support.annotation.RestrictTo;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class YodaCodeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    // If both keys appear in one JSON object, Gson keeps the value it processes last.
    @SerializedName(alternate = {"response_code"}, value = "requestCode")
    public String code;

    public boolean isValid() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "d51418c52a0f1caf745949a9aecb40d1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(params, this, redirect, false, "d51418c52a0f1caf745949a9aecb40d1")).booleanValue();
        } else if (TextUtils.isEmpty(this.code)) {
            return false;
        } else {
            return true;
        }
    }
}
