/*
 * Default request: binds the ServiceRequest, sends it through BaseRequest.sendRequest, which
 * chooses GET or POST from the bound method, and subscribes to the result.
 */
package com.meituan.qcs.r.plugins.dispatch.request;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.plugins.dispatch.request.bean.ServiceRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DefaultRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(@NonNull ServiceRequest serviceRequest) {
        if (PatchProxy.isSupport(new Object[]{serviceRequest}, this, changeQuickRedirect, false, "f4ecdca7b3d700cb0f907ec4dc526540", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{serviceRequest}, this, changeQuickRedirect, false, "f4ecdca7b3d700cb0f907ec4dc526540");
        } else {
            // Must come before sendRequest, since method, url, params and timeout are read from
            // the fields it sets.
            bindBean(serviceRequest);
            subscribe(sendRequest(method, url, params));
        }
    }
}
