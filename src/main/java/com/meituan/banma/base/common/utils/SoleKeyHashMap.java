/*
 * HashMap whose put rejects a key already present when the app is debuggable and otherwise behaves
 * like HashMap.put, replacing the value. The check reads the global application context from
 * AppBootstrap, so AppBootstrap.application must be set before any duplicate put.
 */
package com.meituan.banma.base.common.utils;

import com.meituan.banma.base.common.AppBootstrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class SoleKeyHashMap<K, V> extends HashMap<K, V> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public V put(K key, V value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "b4497ffd8c2341c262cafdfc76b292ad", 4611686018427387904L)) {
            return (V) PatchProxy.accessDispatch(objArr, this, redirect, false, "b4497ffd8c2341c262cafdfc76b292ad");
        } else if (!containsKey(key) || !AppUtils.isDebuggable(AppBootstrap.application.getApplicationContext())) {
            // duplicate keys are only rejected in debuggable builds
            return (V) super.put(key, value);
        } else {
            throw new IllegalArgumentException("the same key is existed");
        }
    }
}
