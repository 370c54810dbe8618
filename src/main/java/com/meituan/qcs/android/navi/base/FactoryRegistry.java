/*
 * Keeps a private copy of a non-empty map of navigation factories keyed by string, plus a default
 * key, and returns the factory for that key or, failing that, another registered one. The
 * constructor checks and copies the map, and setDefaultKey later changes which entry getFactory
 * prefers. The constructor and getFactory first ask PatchProxy whether the static redirect takes
 * the call; if it does, they return its result and skip their own body.
 */
package com.meituan.qcs.android.navi.base;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public final class FactoryRegistry {
    public static ChangeQuickRedirect redirect;
    /**
     * No method removes entries, so after a normal construction the map holds at least one
     * factory; getFactory's fallback relies on this.
     */
    private Map<String, NaviFactory> factories;
    private String defaultKey;

    @Deprecated
    public FactoryRegistry(@NonNull Map<String, NaviFactory> factories, @NonNull String defaultKey) {
        Object[] objArr = {factories, defaultKey};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "42f2ad22cf28b97f821db82b9be9fc2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "42f2ad22cf28b97f821db82b9be9fc2d");
            return;
        }
        this.factories = new HashMap<>(8);
        if (factories == null || factories.size() == 0) {
            throw new IllegalArgumentException("illegal first argument factories: null or size==0 !");
        } else if (defaultKey == null) {
            throw new IllegalArgumentException("illegal second argument defaultKey: null !");
        } else {
            // Copies the entries, so later changes to the caller's map do not reach this registry.
            this.factories.putAll(factories);
            this.defaultKey = defaultKey;
        }
    }

    @Deprecated
    public final void setDefaultKey(@NonNull String defaultKey) {
        // There is no null check here; a null key, like a key with no factory, sends getFactory
        // down the fallback path.
        this.defaultKey = defaultKey;
    }

    @Deprecated
    public final NaviFactory getFactory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d1d7488b64da6ba21e8f8ae862f02fc2", 4611686018427387904L)) {
            return (NaviFactory) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d1d7488b64da6ba21e8f8ae862f02fc2");
        }
        // A null key skips the lookup. For example, with factories {"a": A} and defaultKey "b",
        // get returns null and the fallback returns A.
        NaviFactory factory = this.defaultKey == null ? null : this.factories.get(this.defaultKey);
        // A key mapped to a null value also falls through. With several factories, the fallback's
        // pick follows HashMap iteration order, which is unspecified.
        if (factory != null) {
            return factory;
        }
        // 默认key没有对应的工厂时，退回到任意一个已注册的工厂
        return this.factories.values().iterator().next();
    }
}
