package com.meituan.qcs.xchannel.push;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The long link's push receiver: hands each pushed message to the listener of its topic.
 */
public final class PushClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    final Map<String, PushListener> topicListeners = new ConcurrentHashMap<>();

    /** Delivers a message that arrived on the topic; a topic nobody listens to is dropped. */
    public void onMessage(String topic, String message) {
        PushListener listener = topic == null ? null : topicListeners.get(topic);
        if (listener != null) {
            listener.onPush(topic, message);
        }
    }
}
