package com.meituan.qcs.xchannel.push;

/**
 * Receives the messages pushed on one topic over the long link.
 */
public interface PushListener {
    void onPush(String topic, String message);
}
