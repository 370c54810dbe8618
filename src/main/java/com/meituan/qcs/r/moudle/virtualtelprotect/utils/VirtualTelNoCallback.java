/*
 * Handles the reply to a virtual number request and picks the number the call dialog offers. A
 * non-null result uses the server's number. A null result, a failure with any code other than
 * REQUEST_CODE_VIRTUAL_TEL, or a null exception falls back to the initial number. That one code
 * only shows an error toast.
 */
package com.meituan.qcs.r.moudle.virtualtelprotect.utils;

import android.support.v4.app.FragmentActivity;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.moudle.virtualtelprotect.model.VirtualTelNoResult;

public final class VirtualTelNoCallback extends ApiCallback<VirtualTelNoResult> {
    private final FragmentActivity activity;
    /**
     * Fallback number, offered whenever the server gives no usable number.
     */
    private final String initTel;

    public VirtualTelNoCallback(FragmentActivity activity, String initTel) {
        this.activity = activity;
        this.initTel = initTel;
    }

    @Override
    public void onResponse(VirtualTelNoResult result) {
        handleVirtualTelNo(result);
    }

    /**
     * A null result is handled like a failed request, so the user can still call the initial
     * number.
     */
    public void handleVirtualTelNo(VirtualTelNoResult result) {
        if (result != null) {
            QcsLogger.log("VirtualTelProtectUtils", "the virtual number after change driver phone no:" + result.telNo);
            VirtualTelProtectUtils.showMakeCallDialog(activity, result.telNo);
        } else {
            QcsLogger.log("VirtualTelProtectUtils", "the init passenger virtual tel no:" + initTel);
            VirtualTelProtectUtils.showMakeCallDialog(activity, initTel);
        }
    }

    @Override
    public void onFailed(ApiException e) {
        if (e != null) {
            QcsLogger.log("VirtualTelProtectUtils", " request failed after change driver phone no" + e.msg);
            // Error code 8405 ends the flow with a toast and no call dialog, so the user is not
            // offered the old number after this error.
            if (e.code == VirtualTelProtectUtils.REQUEST_CODE_VIRTUAL_TEL) {
                VirtualTelProtectUtils.showErrorToast(activity, e.code);
            } else {
                VirtualTelProtectUtils.showMakeCallDialog(activity, initTel);
            }
        } else {
            VirtualTelProtectUtils.showMakeCallDialog(activity, initTel);
        }
    }
}
