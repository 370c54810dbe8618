package com.meituan.qcs.commonpush.interfaces;

import com.meituan.qcs.commonpush.model.CommonPushMessage;

/** Shows one part of a push (banner, alert, speech); returns 1 when it was shown, else 0. */
public interface PushMessageHandler {
    int handle(CommonPushMessage message);
}
