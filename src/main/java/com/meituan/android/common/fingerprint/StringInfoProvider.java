/*
 * Adapts DeviceContext.readStringInfo to the InfoProvider interface for one DeviceContext. The
 * wrapper keeps the context given to create or the constructor. Each get call checks a Robust
 * redirect on this class, then an instance redirect bound to that context. If neither is active,
 * it calls readStringInfo on the context and returns its result unchanged.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringInfoProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The context whose readStringInfo is called on each get; it is not checked for null.
     */
    private final DeviceContext source;

    public static InfoProvider create(DeviceContext source) {
        Object[] objArr = new Object[]{source};
        ChangeQuickRedirect changeQuickRedirect = StringInfoProvider.changeQuickRedirect;
        // Factory that can be replaced by a patch; otherwise it builds a new, uncached wrapper
        // around the given context.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "48b616577ca2292f37a5b7a6cd826c18", 5188146770730811392L) ? (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "48b616577ca2292f37a5b7a6cd826c18") : new StringInfoProvider(source);
    }

    public StringInfoProvider(DeviceContext source) {
        this.source = source;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StringInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff48a6690f8b34724f87bd3c317ec3eb", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff48a6690f8b34724f87bd3c317ec3eb");
        }
        DeviceContext source = this.source;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        // Instance redirect bound to the stored context, so a patch can use that context's state
        // when supplying the string.
        if (PatchProxy.isSupport(objArr2, source, changeQuickRedirect2, false, "09355700a46ba10ca604488e64504437", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, source, changeQuickRedirect2, false, "09355700a46ba10ca604488e64504437");
        }
        return source.readStringInfo();
    }
}
