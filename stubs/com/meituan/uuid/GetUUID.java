// Stand-in for the device-identifier SDK: gives this install one random identifier, kept in the
// app's private preferences so it stays the same across starts.
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GetUUID {
    private static final GetUUID INSTANCE = new GetUUID();
    private static final String FILE = "standin_uuid";
    private static final String KEY = "uuid";

    public static GetUUID getInstance() {
        return INSTANCE;
    }

    public synchronized String getUUID(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(KEY, uuid).commit();
        }
        return uuid;
    }
}
