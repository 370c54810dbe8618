/*
 * Registers one receiver per process on the application context for screen-on, screen-off and
 * user-present broadcasts, and logs the action of each broadcast it gets. The receiver lives in a
 * private static field and is not unregistered here, so it stays for the life of the application
 * context.
 */
package com.meituan.qcs.r.android.screenmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Logs when the screen goes on or off and when the user unlocks it.
 */
public final class ScreenMonitor extends BroadcastReceiver {
    private static ScreenMonitor receiver;

    public static synchronized void init(Context context) {
        // Later calls return here, so the receiver is registered only once.
        if (receiver != null) {
            return;
        }
        receiver = new ScreenMonitor();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Android delivers screen on and off broadcasts only to receivers registered in code, so
        // this cannot live in the manifest.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // String.valueOf turns a null action into the text "null" instead of failing.
        QcsLogger.info("ScreenMonitor", String.valueOf(intent.getAction()));
    }
}
