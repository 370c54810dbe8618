package com.meituan.qcs.r.plugins.dispatch.request;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.plugins.dispatch.request.bean.ServiceRequest;

/**
 * The driver status change ("v1/rider/changeStatus"): sent by its method like any other request.
 */
public final class ChangeStatusRequest extends BaseRequest {
    @Override
    public void execute(@NonNull ServiceRequest serviceRequest) {
        bindBean(serviceRequest);
        subscribe(sendRequest(method, url, params));
    }
}
