package com.meituan.qcs.commonpush.interfaces;

import com.meituan.qcs.commonpush.model.CommonPushMessage;

/** Hears the push channels; the int is the channel (1 DPMT push, 2 Shark push). */
public interface PushCallback {
    void onError(int channel, String message);

    void onMessageClicked(int channel, CommonPushMessage message);

    void onConnectionChanged(int channel, boolean connected);

    void onRawMessage(int channel, String message);

    void onMessageReceived(int channel, CommonPushMessage message);

    void onTokenUpdated(int channel, String token);
}
