/*
 * Returns an Integer SDK version that Constants computes from the holder's Context. A patch on
 * this class, then one on the holder's instance method, is checked first. Its result is numeric
 * rather than a String, so a holder-level patch must return an Integer or the cast fails.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.Constants;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SdkVersionProvider implements InfoProvider {

    /**
     * Must be non-null; get() reads its context on every call.
     */
    private final BaseConfig holder;

    public SdkVersionProvider(BaseConfig holder) {
        this.holder = holder;
    }

    public static InfoProvider create(BaseConfig holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, null, patchRedirect, true, "b381251b9937c3c7c7858f351138251f", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(new Object[]{holder}, null, patchRedirect, true, "b381251b9937c3c7c7858f351138251f");
        }
        return new SdkVersionProvider(holder);
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "60413672390f7b8d94519a501bbc316f", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "60413672390f7b8d94519a501bbc316f");
        }
        // patch point of the holder's own method
        if (PatchProxy.isSupport(new Object[0], holder, BaseConfig.patchRedirect, false, "77004c2826af4c9c08102e09e3242612", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(new Object[0], holder, BaseConfig.patchRedirect, false, "77004c2826af4c9c08102e09e3242612");
        }
        // The int result is autoboxed to Integer for the Object return type.
        return Constants.getSdkVersion(holder.context);
    }
}
