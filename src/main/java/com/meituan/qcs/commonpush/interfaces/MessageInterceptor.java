package com.meituan.qcs.commonpush.interfaces;

import com.meituan.qcs.commonpush.model.CommonPushMessage;

/** May swallow a push before it is shown or dispatched (true = swallowed). */
public interface MessageInterceptor {
    boolean intercept(CommonPushMessage message);
}
