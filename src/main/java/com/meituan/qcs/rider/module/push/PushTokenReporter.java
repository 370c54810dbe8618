/*
 * Reports the device's push tokens for two channels to the server. One shared instance is created
 * lazily through SingletonHolder. Of its PushCallback methods, only onTokenUpdated does any work,
 * and reportAllTokens sends both tokens on demand. Both paths read the token from
 * CommonPushManager channel 1 (sent as DPMTPush) or channel 2 (sent as SharkPush), skip a channel
 * that is missing or has an empty token, and go through reportPushToken. reportPushToken either
 * runs a PushTokenReportTask at once or posts it to the main thread after a delay.
 */
package com.meituan.qcs.rider.module.push;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.qcs.commonpush.CommonPushManager;
import com.meituan.qcs.commonpush.interfaces.PushCallback;
import com.meituan.qcs.commonpush.interfaces.PushChannel;
import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.DeviceInfo;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 推送token上报管理类
 */
public final class PushTokenReporter implements PushCallback {
    public static ChangeQuickRedirect quickRedirect;
    private static final int DEFAULT_CHANNEL = 1;
    private static final String DPMT_PUSH_NAME = "DPMTPush";
    private static final String SHARK_PUSH_NAME = "SharkPush";
    private static final String LOG_TAG = "PushTokenReporter";
    /**
     * Bound to the main looper in the constructor, so deferred report tasks run on the main
     * thread.
     */
    private Handler mainHandler;

    /**
     * Holder idiom: the JVM initialises SingletonHolder once, and thread-safely, on the first
     * getInstance call, and INSTANCE is created at that point.
     */
    static final class SingletonHolder {
        public static ChangeQuickRedirect quickRedirect;
        private static final PushTokenReporter INSTANCE = new PushTokenReporter();

        public SingletonHolder() {
        }

        public static PushTokenReporter getInstance() {
            return INSTANCE;
        }
    }

    private PushTokenReporter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d260df7b94127fad037260c862a99818", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d260df7b94127fad037260c862a99818");
            return;
        }
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * All callers share the one instance, and therefore the one mainHandler.
     */
    public static PushTokenReporter getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "86b469d3bdd79c40a149a8bb7e70a41d", 4611686018427387904L)) {
            return (PushTokenReporter) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "86b469d3bdd79c40a149a8bb7e70a41d");
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Errors, clicks, connection changes, raw messages and received messages are all ignored. Only
     * token updates lead to a report.
     */
    @Override // com.meituan.qcs.commonpush.interfaces.PushCallback
    public final void onError(int channel, String message) {
    }

    @Override // com.meituan.qcs.commonpush.interfaces.PushCallback
    public final void onMessageClicked(int channel, CommonPushMessage commonPushMessage) {
    }

    @Override // com.meituan.qcs.commonpush.interfaces.PushCallback
    public final void onConnectionChanged(int channel, boolean connected) {
    }

    @Override // com.meituan.qcs.commonpush.interfaces.PushCallback
    public final void onRawMessage(int channel, String message) {
    }

    @Override // com.meituan.qcs.commonpush.interfaces.PushCallback
    public final void onMessageReceived(int channel, CommonPushMessage commonPushMessage) {
    }

    /**
     * The token argument is not sent. The current token is read back from the channel object
     * instead, and nothing happens if that channel or its token is missing. Channels other than 1
     * and 2 are ignored, and both branches pass 1 as the channel value.
     */
    @Override // com.meituan.qcs.commonpush.interfaces.PushCallback
    public final void onTokenUpdated(int channel, String token) {
        Object[] objArr = {Integer.valueOf(channel), token};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ab32a0805f715c7f13914d6a8d4c3cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ab32a0805f715c7f13914d6a8d4c3cb");
            return;
        }
        String deviceId = DeviceInfo.getDeviceId();
        if (channel == 1) {
            PushChannel dpmtChannel = CommonPushManager.getInstance().getChannel(1);
            if (dpmtChannel == null || TextUtils.isEmpty(dpmtChannel.getToken())) {
                return;
            }
            reportPushToken(dpmtChannel.getToken(), DPMT_PUSH_NAME, 1, deviceId);
        } else if (channel != 2) {
        } else {
            PushChannel sharkChannel = CommonPushManager.getInstance().getChannel(2);
            if (sharkChannel == null || TextUtils.isEmpty(sharkChannel.getToken())) {
                return;
            }
            reportPushToken(sharkChannel.getToken(), SHARK_PUSH_NAME, 1, deviceId);
        }
    }

    /**
     * The channel argument is not forwarded, because the task is built with 1. If a top activity
     * exists, the task runs right away on the calling thread. Otherwise it runs 600 ms later on
     * the main thread without checking for an activity again, though it still stops if the user is
     * logged out.
     */
    public void reportPushToken(String token, String pushName, int channel, String deviceId) {
        Object[] objArr = {token, pushName, 1, deviceId};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f73be16d03fe74f511dd037dfa2152bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f73be16d03fe74f511dd037dfa2152bf");
            return;
        }
        Runnable task = new PushTokenReportTask(this, pushName, token, 1, deviceId);
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        QcsLogger.log(LOG_TAG, "report PushToken,lastActivity:" + activity);
        if (activity != null) {
            task.run();
        } else {
            this.mainHandler.postDelayed(task, 600);
        }
    }

    /**
     * Reports each channel in turn, only if that channel exists and has a non-empty token, and a
     * missing channel 1 does not stop channel 2. Example: an empty channel 1 token and a channel 2
     * token "t" give one report, named SharkPush.
     */
    public final void reportAllTokens() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "163f9ddaf8c6b75321d3951f7c018ef4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "163f9ddaf8c6b75321d3951f7c018ef4");
            return;
        }
        // The same device id is used for both reports.
        String deviceId = DeviceInfo.getDeviceId();
        PushChannel dpmtChannel = CommonPushManager.getInstance().getChannel(1);
        if (dpmtChannel != null && !TextUtils.isEmpty(dpmtChannel.getToken())) {
            reportPushToken(dpmtChannel.getToken(), DPMT_PUSH_NAME, 1, deviceId);
        }
        PushChannel sharkChannel = CommonPushManager.getInstance().getChannel(2);
        if (sharkChannel == null || TextUtils.isEmpty(sharkChannel.getToken())) {
            return;
        }
        reportPushToken(sharkChannel.getToken(), SHARK_PUSH_NAME, 1, deviceId);
    }
}
