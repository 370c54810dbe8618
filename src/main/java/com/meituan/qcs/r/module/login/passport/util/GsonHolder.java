/*
 * Supplies one shared Gson instance, created lazily on the first call that PatchProxy does not
 * redirect, and returned on every later call.
 */
package com.meituan.qcs.r.module.login.passport.util;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static Gson mGson;

    @NonNull
    public static Gson getGson() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f242ab45200eedd1143b9c94190e6fe7", 4611686018427387904L)) {
            return (Gson) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f242ab45200eedd1143b9c94190e6fe7");
        } else if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }
}
