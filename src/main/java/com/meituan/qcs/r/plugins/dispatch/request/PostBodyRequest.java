/*
 * Request variant that always sends through postBodyNetwork of IFlutterNetworkSerivce, whatever
 * method the ServiceRequest names. execute binds the bean and subscribes exactly as DefaultRequest
 * does, so only the network call differs. Results and errors still reach the callback through
 * BaseRequest.subscribe.
 */
package com.meituan.qcs.r.plugins.dispatch.request;

import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.plugins.dispatch.request.bean.ServiceRequest;
import com.meituan.qcs.r.plugins.network.IFlutterNetworkSerivce;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class PostBodyRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void execute(@NonNull ServiceRequest serviceRequest) {
        if (PatchProxy.isSupport(new Object[]{serviceRequest}, this, changeQuickRedirect, false, "15fe9c0619773ca93fdde1bac7ede7ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{serviceRequest}, this, changeQuickRedirect, false, "15fe9c0619773ca93fdde1bac7ede7ff");
        } else {
            bindBean(serviceRequest);
            subscribe(sendRequest(method, url, params));
        }
    }

    @Override
    public final rx.Observable<JsonElement> sendRequest(String method, String url, Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{method, url, params}, this, changeQuickRedirect, false, "5952063a5d510200fd70f57fb3a2724b", 4611686018427387904L)) {
            return (rx.Observable<JsonElement>) PatchProxy.accessDispatch(new Object[]{method, url, params}, this, changeQuickRedirect, false, "5952063a5d510200fd70f57fb3a2724b");
        } else if (timeout > 0) {
            return ApiClient.getInstance().create(IFlutterNetworkSerivce.class).postBodyNetwork(url, params, String.valueOf(timeout))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        }
        return ApiClient.getInstance().create(IFlutterNetworkSerivce.class).postBodyNetwork(url, params)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
}
