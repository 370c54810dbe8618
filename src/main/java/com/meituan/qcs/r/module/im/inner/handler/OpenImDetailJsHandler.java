package com.meituan.qcs.r.module.im.inner.handler;

import android.app.Activity;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.meituan.qcs.r.module.im.inner.model.ChatOrderInfo;
import com.meituan.qcs.r.module.im.inner.utils.IMSessionUtils;

/**
 * JS bridge "qcsr.openSessionDetail" (ServiceLoader): a web page opens the chat of an order. The
 * call's arguments are the order's chat info; the tip shown in the chat is the message
 * IMSessionUtils picks for that order. Without arguments the exception session opens.
 */
public final class OpenImDetailJsHandler extends BaseJsHandler {

    @Override
    public void exec() {
        Activity activity = jsHost() == null ? null : jsHost().j();
        ChatOrderInfo info = jsBean().e.length() == 0 ? null
                : new Gson().fromJson(jsBean().e.toString(), ChatOrderInfo.class);
        IMSessionUtils.showOrderMessage(info);
        IMSessionUtils.openSession(activity, null, info, IMSessionUtils.getExceptionMsgRes(),
                info == null ? null : info.orderId, info == null ? 0 : info.orderStatus);
        IMSessionUtils.resetMessageRes();
        jsCallback();
    }
}
