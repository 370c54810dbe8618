package com.meituan.android.common.locate.log.model;

import android.content.Context;

import java.io.File;

/** Where the log files live: files/locate_alog/<type>/ of the app (0 locate, 1 BLE, 2 app list). */
public final class LogModelHelper {
    private LogModelHelper() {
    }

    public static void init(Context context) {
        for (int type = 0; type <= 2; type++) {
            dirFor(context, type).mkdirs();
        }
    }

    public static File dirFor(Context context, int type) {
        return new File(new File(context.getFilesDir(), "locate_alog"), String.valueOf(type));
    }
}
