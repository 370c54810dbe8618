/*
 * Serializable result carrying a status, an error and a map of named data values, with getValue
 * reading one value by key.
 */
package com.meituan.passport.pojo;

import android.support.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class YodaResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Map<String, Object> data;
    public YodaError error;
    public int status;

    public <T> T getValue(String key) {
        Object[] params = {key};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "75ff8af91fba3fdf0914e9802695c233", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(params, this, redirect, false, "75ff8af91fba3fdf0914e9802695c233");
        }
        Map<String, Object> map = this.data;
        if (map != null) {
            // The unchecked cast means a wrong T fails with ClassCastException at the caller, not
            // here; a missing key or null map gives null.
            return (T) map.get(key);
        }
        return null;
    }
}
