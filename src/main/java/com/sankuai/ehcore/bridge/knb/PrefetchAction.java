/*
 * Wraps a prefetch request as an EHApiFetcher.FetchTask. create captures the JS handler, the fetch
 * callback and the EHEnvironment, and execute later passes all three to
 * EHPrefetchApiJsHandler._lambda$exec$33 in a single call. The object keeps no other state, so
 * each execute passes the same three captured values.
 */
package com.sankuai.ehcore.bridge.knb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.module.net.EHApiFetcher;

public final class PrefetchAction implements EHApiFetcher.FetchTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final EHPrefetchApiJsHandler handler;
    private final EHApiFetcher.FetchCallback callback;
    /**
     * Environment the fetch runs against; it arrives as the constructor's contextWrapper argument.
     */
    private final EHEnvironment session;

    public PrefetchAction(
        EHPrefetchApiJsHandler handler, EHApiFetcher.FetchCallback callback, EHEnvironment contextWrapper) {
        this.handler = handler;
        this.callback = callback;
        this.session = contextWrapper;
    }

    /**
     * Static factory that returns the task through the FetchTask interface; if PatchProxy routes
     * the call to an installed redirect, the task that redirect returns is handed back instead of
     * a new PrefetchAction.
     */
    public static EHApiFetcher.FetchTask create(
        EHPrefetchApiJsHandler handler, EHApiFetcher.FetchCallback callback, EHEnvironment contextWrapper) {
        Object[] objArr = {handler, callback, contextWrapper};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr,
                (Object) null,
                redirect,
                true,
                "21be2eace3064ce2e3a19c7ad17d85ac",
                4611686018427387904L)) {
            return (EHApiFetcher.FetchTask)
                    PatchProxy.accessDispatch(
                            objArr,
                            (Object) null,
                            redirect,
                            true,
                            "21be2eace3064ce2e3a19c7ad17d85ac");
        }
        return new PrefetchAction(handler, callback, contextWrapper);
    }

    @Override
    public final void execute() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A redirect that accepts execute replaces the delegation below entirely.
        if (PatchProxy.isSupport(
                objArr, this, redirect, false, "cd79a67fca827cb8de74d89f6cedd65f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "cd79a67fca827cb8de74d89f6cedd65f");
            return;
        }
        EHPrefetchApiJsHandler._lambda$exec$33(this.handler, this.callback, this.session);
    }
}
