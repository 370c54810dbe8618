/*
 * Registers a BroadcastReceiver for wifi and connectivity broadcasts and turns qualifying
 * connectivity changes into listener.notifyChange() calls. onReceive runs the throttle check, the
 * sniffer report and the timestamp update on the broadcast itself. It then posts the network check
 * to the HandlerHolder handler, where only a connected, available wifi or mobile network notifies.
 * lastTriggerTime is the only state carried between broadcasts. start and stop register and
 * unregister the receiver on the supplied context and log any Throwable instead of passing it on.
 */
package com.meituan.android.common.locate.locator.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.meituan.android.common.locate.locator.trigger.TriggerManager.LocationTriggerListener;
import com.meituan.android.common.locate.platform.sniffer.Sniffer;
import com.meituan.android.common.locate.platform.sniffer.SnifferEvents.SnifferEvent;
import com.meituan.android.common.locate.reporter.LocateConfig;
import com.meituan.android.common.locate.util.HandlerHolder;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * This class listens to network change events and notifies the listener.
 */
public final class NetworkChangeTrigger implements Trigger {
    public static ChangeQuickRedirect changeQuickRedirect;
    LocationTriggerListener listener;
    private Context context;
    /**
     * receiver and intentFilter are built once in the constructor and reused by every start and
     * stop pair.
     */
    private BroadcastReceiver receiver;

    private IntentFilter intentFilter;

    String logTag;
    /**
     * Holds the elapsedRealtime of the last CONNECTIVITY_ACTION that passed the throttle. Starting
     * at 0 lets the first one through unless the device has been up for less than
     * networkTriggerInterval.
     */
    long lastTriggerTime;

    public NetworkChangeTrigger(@NonNull LocationTriggerListener listener, Context context) {
        if (PatchProxy.isSupport(new Object[]{listener, context}, this, changeQuickRedirect, false, "ac5aa7932314c7d6d98d94fd3d750193", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener, context}, this, changeQuickRedirect, false, "ac5aa7932314c7d6d98d94fd3d750193");
            return;
        }
        logTag = "NetworkChangeTrigger ";
        lastTriggerTime = 0L;
        this.listener = listener;
        this.context = context;
        receiver = new NetworkConnectChangedReceiver();
        intentFilter = new IntentFilter();
        // Three actions are registered, but only CONNECTIVITY_ACTION can lead to a notification.
        // Only CONNECTIVITY_ACTION is subject to the throttle in onReceive.
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Register receiver for network change events
     */
    @Override
    public final void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d4f51b5fe641d30625d084c26e42127", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d4f51b5fe641d30625d084c26e42127");
            return;
        }
        try {
            // A Throwable from registration is only logged, so start reports no failure to its
            // caller.
            context.registerReceiver(receiver, intentFilter);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /**
     * Unregister receiver for network change
     */
    @Override
    public final void stop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f159cc66b721260c4fd1baeada61e13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f159cc66b721260c4fd1baeada61e13");
            return;
        }
        try {
            // unregisterReceiver throws when the receiver is not registered, for example on a stop
            // before start or on a second stop; that exception is caught and logged here.
            context.unregisterReceiver(receiver);
        } catch (Throwable e) {
            LogUtils.log(e);
        }
    }

    /*
    *Receiver for network changes, notifies the listener when a wifi or mobile connection is available
    */
    class NetworkConnectChangedReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        private NetworkConnectChangedReceiver() {
            if (PatchProxy.isSupport(new Object[]{NetworkChangeTrigger.this}, this, changeQuickRedirect, false, "31e7545753cfe6825afeb0f428bf0e3f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{NetworkChangeTrigger.this}, this, changeQuickRedirect, false, "31e7545753cfe6825afeb0f428bf0e3f");
            }
        }

        /**
         * Runs for all three actions. Wifi state and network state broadcasts skip the throttle
         * and still produce a sniffer report, though the posted task ignores them.
         */
        @Override
        public void onReceive(Context c, final Intent intent) {
            if (PatchProxy.isSupport(new Object[]{c, intent}, this, changeQuickRedirect, false, "a1da01f14d7476e282bf1de09cc58693", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{c, intent}, this, changeQuickRedirect, false, "a1da01f14d7476e282bf1de09cc58693");
                return;
            }
            //防止短时间内多次执行
            final boolean isConnectivityAction = ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction());
            if (isConnectivityAction && SystemClock.elapsedRealtime() - lastTriggerTime < LocateConfig.getInstance().networkTriggerInterval) return;
            Sniffer.report(new SnifferEvent("sniffer_module_trigger_entrance", "NetworkChangeTrigger_onReceive"));
            // The window starts at this accepted CONNECTIVITY_ACTION, so another
            // CONNECTIVITY_ACTION arriving inside it is dropped. With a 2000 ms interval, a
            // broadcast 1999 ms later is dropped and one 2000 ms later passes.
            if (isConnectivityAction) {
                lastTriggerTime = SystemClock.elapsedRealtime();
            }
            // The state check runs later on the HandlerHolder handler, after the timestamp is set.
            // So a CONNECTIVITY_ACTION reporting a disconnected network, or one that is neither
            // wifi nor mobile, still opens the throttle window.
            HandlerHolder.getInstance().post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40002bcf6530e311fad18f3aa850b6f4", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40002bcf6530e311fad18f3aa850b6f4");
                        return;
                    }
                    // The action is checked again because the same task is posted for all three
                    // actions.
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        // The NetworkInfo comes from the broadcast extra, and a missing extra
                        // reads as null, which ends the task without notifying.
                        NetworkInfo network = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        // Notifies only when the network is connected, available and either wifi
                        // or mobile; other connectivity types such as ethernet or bluetooth are
                        // ignored.
                        if (network != null && listener != null && NetworkInfo.State.CONNECTED == network.getState() && network.isAvailable() && (ConnectivityManager.TYPE_WIFI == network.getType() || ConnectivityManager.TYPE_MOBILE == network.getType())) {
                            LogUtils.d(logTag + "CONNECTIVITY_ACTION notifyChange");
                            listener.notifyChange();
                        }
                    }
                }
            });
        }
    }
}
