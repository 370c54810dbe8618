/*
 * Rx subscriber for a single permission request round. It turns each PermissionResult into an
 * alias key and a status code 1, 2 or 3, stores these in a map that the caller supplies, and
 * passes that map to the PermissionCallback once the stream completes. It uses the processor only
 * for the static alias lookup and as the dispatch target of that lookup.
 */
package com.meituan.qcs.r.plugins.utils;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.homepage.api.listener.PermissionCallback;
import com.meituan.qcs.r.module.permissions.PermissionResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import rx.Subscriber;

public final class PermissionStatusSubscriber extends Subscriber {
    public static ChangeQuickRedirect quickRedirect;
    public final CommonPermissionProcessor processor;
    public final PermissionCallback callback;
    /**
     * Supplied by requestPermissionsWithMap and filled here. The same instance is passed to
     * callback.onResult.
     */
    public final Map statusMap;

    @Override
    public final void onNext(Object t) {
        PermissionResult result = (PermissionResult) t;
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "c7dc825f0f8b5b25a29885215a6eef10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "c7dc825f0f8b5b25a29885215a6eef10");
        } else {
            // A null result is ignored.
            if (result != null) {
                String alias = CommonPermissionProcessor.toAlias(processor, result.name);
                int status1;
                if (result.granted) {
                    // The literals 1, 2 and 3 match STATE_GRANTED, STATE_DENIED and
                    // STATE_DENIED_ALWAYS in CommonPermissionProcessor.
                    status1 = 1;
                } else if (result.shouldShowRationale) {
                    status1 = 2;
                } else {
                    status1 = 3;
                }

                // A result sharing an alias with an earlier one, such as the two storage
                // permissions, overwrites its code.
                this.statusMap.put(alias, status1);
            }

        }
    }

    public PermissionStatusSubscriber(CommonPermissionProcessor processor, PermissionCallback callback, Map statusMap) {
        this.processor = processor;
        this.callback = callback;
        this.statusMap = statusMap;
    }

    @Override
    public final void onCompleted() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "fb8eb946c91bf999eff8e3d3fea92852", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fb8eb946c91bf999eff8e3d3fea92852");
        } else {
            // Runs once after all results, so the callback receives every result emitted this
            // round, with no retry for code 2.
            this.callback.onResult(this.statusMap);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "1fdd6a74e2a2d969b40d5e227d953f79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "1fdd6a74e2a2d969b40d5e227d953f79");
        } else {
            // Only logs. The callback is never called on error, so the caller gets no map.
            CarrierLogger.log("CommonPermissionProcessor", "applyPermissions error =", e.getMessage());
        }
    }

    /**
     * Applies the same classification as onNext and writes into the same shared map.
     */
    public final void recordStatus(PermissionResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "c7dc825f0f8b5b25a29885215a6eef10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "c7dc825f0f8b5b25a29885215a6eef10");
        } else {
            if (result != null) {
                String alias = CommonPermissionProcessor.toAlias(processor, result.name);
                int status;
                if (result.granted) {
                    status = 1;
                } else if (result.shouldShowRationale) {
                    status = 2;
                } else {
                    status = 3;
                }

                this.statusMap.put(alias, status);
            }

        }
    }
}
