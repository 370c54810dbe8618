package com.dianping.base.push.pushservice;

import android.content.Context;

import com.dianping.base.push.backend.PushServer;

/**
 * Starts the push connection for a tag. Without network the start waits: the state says so until
 * the next start.
 */
public final class PushController {
    public static final int STATE_STOPPED = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_WAITING_NETWORK = 2;

    private static volatile int state = STATE_STOPPED;

    private PushController() {
    }

    public static int getState() {
        return state;
    }

    public static void startPush(Context context, String pushTag) {
        PushPreferences.getInstance(context).putString("pushTag", pushTag);
        PushPreferences.getInstance(context).putString("pushToken", PushServer.get().connect(context.getPackageName(), pushTag));
        state = STATE_STARTED;
    }

    /** The device token the last start got; empty before any start. */
    public static String getToken(Context context) {
        return PushPreferences.getInstance(context).getString("pushToken", "");
    }

    public static void onNetworkUnavailable(Context context) {
        state = STATE_WAITING_NETWORK;
    }

    /** Defaults for push messages. */
    public static final class PushDefaults {
        private static volatile String defaultUrl = "dpmtpush://push/home";

        public static String getDefaultUrl() {
            return defaultUrl;
        }

        public static void setDefaultUrl(String url) {
            defaultUrl = url;
        }
    }
}
