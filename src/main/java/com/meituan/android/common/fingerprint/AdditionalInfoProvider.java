/*
 * Supplies an extra caller-defined string for the fingerprint. get() first defers to a patch
 * registered on this class's patchRedirect, then to one on BaseConfig's, and otherwise asks the
 * holder's additionalInfoSource. Without a source it returns "unknown".
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AdditionalInfoProvider implements InfoProvider {

    /**
     * Read afresh on each get(), so the result follows whatever additionalInfoSource the holder
     * has at call time.
     */
    private final BaseConfig holder;

    public AdditionalInfoProvider(BaseConfig holder) {
        this.holder = holder;
    }

    public static InfoProvider create(BaseConfig contextHolder) {
        if (PatchProxy.isSupport(new Object[]{contextHolder}, null, patchRedirect, true, "f076a00a987c7938a2024daeaa923995", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(new Object[]{contextHolder}, null, patchRedirect, true, "f076a00a987c7938a2024daeaa923995");
        }
        return new AdditionalInfoProvider(contextHolder);
    }

    /**
     * Hook that PatchProxy consults for this class's methods; this class leaves it null.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e7d41c5479bfdf33696f64b6ecc6e451", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e7d41c5479bfdf33696f64b6ecc6e451");
        }
        // patch point of the holder's own method
        if (PatchProxy.isSupport(new Object[0], holder, BaseConfig.patchRedirect, false, "e412a0eff091347bd7a70e920d89dea7", 5188146770730811392L)) {
            // The cast means a patch here must return a String, or get() throws
            // ClassCastException.
            return (String) PatchProxy.accessDispatch(new Object[0], holder, BaseConfig.patchRedirect, false, "e412a0eff091347bd7a70e920d89dea7");
        }
        // A null source gives "unknown" rather than null.
        if (holder.additionalInfoSource != null) {
            return holder.additionalInfoSource.getInfo();
        }
        return "unknown";
    }
}
