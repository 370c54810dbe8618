package com.meituan.qcs.commonpush;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushController;
import com.meituan.qcs.commonpush.interfaces.PushCallback;
import com.meituan.qcs.commonpush.interfaces.PushChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's push channels by number (1 DPMT push, 2 Shark push) and the callbacks that hear
 * them. start registers the DPMT channel; once it has a token the callbacks get onTokenUpdated.
 */
public final class CommonPushManager {
    public static final int CHANNEL_DPMT = 1;
    public static final int CHANNEL_SHARK = 2;
    private static final CommonPushManager INSTANCE = new CommonPushManager();

    private final Map<Integer, PushChannel> channels = new ConcurrentHashMap<>();
    private final List<PushCallback> callbacks = new CopyOnWriteArrayList<>();

    public static CommonPushManager getInstance() {
        return INSTANCE;
    }

    /** The channel, or null while it has not registered. */
    public PushChannel getChannel(int channel) {
        return channels.get(channel);
    }

    public void addCallback(PushCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /** Registers the DPMT channel under the push tag and hands on the token it got. */
    public void start(Context context, String pushTag) {
        PushController.startPush(context, pushTag);
        final String token = PushController.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            onTokenUpdated(CHANNEL_DPMT, () -> token);
        }
    }

    /** A channel's registration gave it a token: the channel is kept and the callbacks hear it. */
    public void onTokenUpdated(int channel, PushChannel pushChannel) {
        channels.put(channel, pushChannel);
        for (PushCallback callback : callbacks) {
            callback.onTokenUpdated(channel, pushChannel.getToken());
        }
    }
}
