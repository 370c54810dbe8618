/*
 * Bridges the web container's router interface to the app router by forwarding each URI string,
 * with its context, to QcsRouter for schema dispatch.
 */
package com.meituan.qcs.r.android.moduleconfig.schema;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.knb.IRouterDispatcher;
import com.meituan.qcs.r.schema.router.QcsRouter;
import com.meituan.robust.ChangeQuickRedirect;

public class RouterDispatcherImpl implements IRouterDispatcher {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final void dispatch(@NonNull final Context context, @NonNull final String uriString) {
        // No parsing or checking happens here; both arguments go to the router exactly as
        // received.
        QcsRouter.getInstance().dispatchSchema(context, uriString);
    }
}
