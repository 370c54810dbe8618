package com.meituan.qcs.commonpush.interfaces;

import com.meituan.qcs.commonpush.model.CommonPushMessage;

/** Handles the pushes of one message data type: the payload, then the whole message. */
public interface MessageHandler<T> {
    void onData(T data);

    void dispatch(CommonPushMessage<T> message);
}
