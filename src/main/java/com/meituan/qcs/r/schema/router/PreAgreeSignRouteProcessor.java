/*
 * Routing step that diverts an incoming scheme link to the splash screen when the scheme config
 * service reports itself disabled, and otherwise leaves the link alone. It resolves both services
 * once from ServiceLocator at construction. process then returns true only after opening the
 * splash screen, and false in every other case.
 */
package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.splash.api.SplashRouter;
import com.meituan.qcs.r.schema.config.ISchemeConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PreAgreeSignRouteProcessor implements RouteProcessor {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "PreAgreeSignRouteProcessor";
    private ISchemeConfig schemeConfig;
    private SplashRouter splashRouter;

    public PreAgreeSignRouteProcessor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "52d6e1d98c6243b9946e7a86155f6936", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "52d6e1d98c6243b9946e7a86155f6936");
            return;
        }
        // Services are resolved once here, so a service registered with ServiceLocator after this
        // object is built is never seen by it.
        this.schemeConfig = ServiceLocator.getService(ISchemeConfig.class);
        this.splashRouter = ServiceLocator.getService(SplashRouter.class);
    }

    @Override // com.meituan.qcs.r.schema.router.RouteProcessor
    public final boolean process(@NonNull Context context, @NonNull Uri uri, @NonNull QcsRouter.SchemePath path) {
        Object[] objArr = {context, uri, path};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0d7fea0b3459e0620d2d21fd2e30df5d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0d7fea0b3459e0620d2d21fd2e30df5d")).booleanValue();
        } else if (this.schemeConfig == null || this.schemeConfig.isEnabled()) {
            return false;
        } else {
            this.splashRouter.open(context);
            QcsLogger.debug("PreAgreeSignRouteProcessor", "PreAgreeSignRouteProcessor true");
            return true;
        }
    }
}
