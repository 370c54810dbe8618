package com.meituan.passport.utils;

import android.content.Context;

import com.meituan.passport.MultiProcessNotifier;
import com.meituan.passport.pojo.User;

/**
 * Tells the app's other processes that the user changed (reason 1 = token update).
 */
public final class UserSyncUtils {
    private UserSyncUtils() {
    }

    public static void sync(Context context, User user, int reason) {
        if (context == null || user == null) {
            return;
        }
        MultiProcessNotifier.notifyMultiProcess(context, context.getPackageName());
    }
}
