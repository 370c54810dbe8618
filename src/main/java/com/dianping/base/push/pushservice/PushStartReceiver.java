/*
 * Starts the push service when a broadcast arrives. It saves the broadcast's "pushTag" extra to
 * PushPreferences, then checks the active network. Offline, it hands off to
 * PushController.onNetworkUnavailable; online, it calls PushController.startPush with the same
 * tag.
 */
package com.dianping.base.push.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 推送启动接收器
 */
public class PushStartReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, quickRedirect, false, "71debcdb7a4bb751ac818460d91f4b9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, quickRedirect, false, "71debcdb7a4bb751ac818460d91f4b9a");
            return;
        }
        String pushTag = "";
        try {
            // A missing extra, or any exception while reading it, leaves the tag as the empty
            // string.
            pushTag = intent.getStringExtra("pushTag");
            if (pushTag == null) {
                pushTag = "";
            }
        } catch (Exception e) {
        }
        try {
            // The tag is saved before the connectivity check, so it is kept even when the push
            // start is skipped for lack of a network.
            PushPreferences.getInstance(context).putString("pushTag", pushTag);

            ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mConnMgr.getActiveNetworkInfo();
            // No active network (null info) counts as disconnected.
            boolean isConnected = info != null && info.isConnected();
            if (!isConnected) {
                PushController.onNetworkUnavailable(context);
                return;
            }
            PushController.startPush(context, pushTag);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
