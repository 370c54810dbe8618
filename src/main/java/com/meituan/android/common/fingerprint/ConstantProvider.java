/*
 * Wraps a string fixed at construction and returns it from get(). A patch on this class, or a
 * static BaseConfig patch that receives the value, can intercept the call first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Provide constant info
 */
public final class ConstantProvider implements InfoProvider {
    /**
     * Immutable. If it was null, get() returns null.
     */
    private final String value;

    public ConstantProvider(String value) {
        this.value = value;
    }

    /**
     * Each call makes a new instance; equal values are not shared.
     */
    public static InfoProvider create(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, null, patchRedirect, true, "3a57f672b74f454afe9cfbb2d6b33b2d", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(new Object[]{value}, null, patchRedirect, true, "3a57f672b74f454afe9cfbb2d6b33b2d");
        }
        return new ConstantProvider(value);
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "52ac74efaddbd7731bfbf736e8f9a1cd", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "52ac74efaddbd7731bfbf736e8f9a1cd");
        }
        // patch point of the holder's own method
        if (PatchProxy.isSupport(new Object[]{value}, null, BaseConfig.patchRedirect, true, "877ee78978ed811e6a6c9de95b1c8019", 5188146770730811392L)) {
            // The stored value is the static patch's only argument, so a patch can derive its
            // result from it. It must return a String.
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, BaseConfig.patchRedirect, true, "877ee78978ed811e6a6c9de95b1c8019");
        }
        return value;
    }
}
