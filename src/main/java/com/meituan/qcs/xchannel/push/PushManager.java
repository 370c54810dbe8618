/*
 * Static entry point for topic-based push listeners backed by one shared PushClient. init creates
 * that client once under the class lock; registerTopic and unregisterTopic return silently until
 * init has run, then add or remove entries in the client's topicListeners map keyed by topic.
 * Blank topics and null listeners leave the map untouched, but the network log line is still
 * written for them.
 */
package com.meituan.qcs.xchannel.push;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.xchannel.util.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only init assigns this, and nothing in this class sets it back to null.
     */
    private static PushClient client;

    public static void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "40ee0902aa9a88050f0ab3249ecce739", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "40ee0902aa9a88050f0ab3249ecce739");
            return;
        }
        // Check and assignment share the lock so concurrent init calls create at most one
        // PushClient; later calls keep the first client and only log again.
        synchronized (PushManager.class) {
            if (client == null) {
                client = new PushClient();
            }
        }
        XLog.writeNetworkLog("push init");
    }

    public static void registerTopic(@NonNull String topic, @NonNull PushListener listener) {
        Object[] objArr = {topic, listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "20fc00a0a4405e1091cb32e85b7f9c89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "20fc00a0a4405e1091cb32e85b7f9c89");
            return;
        }
        // Before init there is no client, so the registration is dropped and nothing is logged.
        synchronized (PushManager.class) {
            if (client == null) {
                return;
            }
        }
        PushClient pushClient = client;
        Object[] clientArgs = {topic, listener};
        ChangeQuickRedirect clientRedirect = PushClient.changeQuickRedirect;
        // This check uses PushClient's own patch redirect; if a patch matches, it replaces the map
        // update, but the log line below still runs.
        if (PatchProxy.isSupport(clientArgs, pushClient, clientRedirect, false, "9087e1dd082a729b03fad54012f50e3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(clientArgs, pushClient, clientRedirect, false, "9087e1dd082a729b03fad54012f50e3f");
        } else if (!TextUtils.isEmpty(topic) && listener != null) {
            pushClient.topicListeners.put(topic, listener);
        }
        XLog.writeNetworkLog("push register topic:" + topic);
    }

    public static void unregisterTopic(@NonNull String topic) {
        Object[] objArr = {topic};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "b3527e926e522766ff439ed4dec2d083", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "b3527e926e522766ff439ed4dec2d083");
            return;
        }
        synchronized (PushManager.class) {
            if (client == null) {
                return;
            }
        }
        PushClient pushClient = client;
        Object[] clientArgs = {topic};
        ChangeQuickRedirect clientRedirect = PushClient.changeQuickRedirect;
        if (PatchProxy.isSupport(clientArgs, pushClient, clientRedirect, false, "b29a2de781d2802b453a781576a39939", 4611686018427387904L)) {
            PatchProxy.accessDispatch(clientArgs, pushClient, clientRedirect, false, "b29a2de781d2802b453a781576a39939");
        } else if (!TextUtils.isEmpty(topic)) {
            pushClient.topicListeners.remove(topic);
        }
        XLog.writeNetworkLog("push unregister topic:" + topic);
    }
}
