/*
 * Stand-in for the OPPO push vendor SDK (com.dianping.oppopush.OppoPush). There is no vendor push
 * service on this host: asking for the notification permission opens the system's notification
 * settings of the app, which is where the vendor dialog leads.
 */
package com.dianping.oppopush;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public final class OppoPush {
    private OppoPush() {
    }

    public static void requestNotificationPermission() {
        Context context = com.meituan.qcs.r.module.toolkit.AppContext.context;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
