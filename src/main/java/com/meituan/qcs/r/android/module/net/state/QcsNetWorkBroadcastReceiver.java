/*
 * Responds to connectivity broadcasts by reading the active network and notifying the listeners of
 * the shared NetStateManager. NetStateManager.register creates and registers it. Each broadcast
 * carrying the connectivity action either triggers notifyNetDisconnected or is mapped through
 * getNetTypeOf into a notifyNetChanged call.
 */
package com.meituan.qcs.r.android.module.net.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络状态变化响应的BroadcastReceiver，将变化分发给NetStateManager的监听器
 */
public class QcsNetWorkBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "a69d0964a35916104817797e1d67c25b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "a69d0964a35916104817797e1d67c25b");
            return;
        }
        //对网络变化事件的处理
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // This tests isAvailable rather than isConnected, so a network that is available but
            // still connecting is reported as a change, not a disconnect; only a missing or
            // unavailable active network counts as no network.
            if (info == null || !info.isAvailable()) {
                //当前无网络
                NetStateManager.getInstance().notifyNetDisconnected();
            } else {
                //有网络
                NetType type = NetStateManager.getNetTypeOf(info.getType(), info.getSubtype());
                NetStateManager.getInstance().notifyNetChanged(type);
            }
        }
    }
}
