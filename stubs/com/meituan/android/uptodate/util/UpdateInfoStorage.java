// Stand-in for the app-update SDK's storage of the last version info, in private preferences.
package com.meituan.android.uptodate.util;

import android.content.Context;

import com.google.gson.Gson;
import com.meituan.android.uptodate.model.VersionInfo;

public final class UpdateInfoStorage {
    private static UpdateInfoStorage instance;
    private final Context context;

    private UpdateInfoStorage(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UpdateInfoStorage getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateInfoStorage(context);
        }
        return instance;
    }

    public void saveVersionInfo(VersionInfo info) {
        context.getSharedPreferences("standin_uptodate", Context.MODE_PRIVATE).edit().putString("version_info", new Gson().toJson(info)).commit();
    }

    public VersionInfo getVersionInfo() {
        String json = context.getSharedPreferences("standin_uptodate", Context.MODE_PRIVATE).getString("version_info", null);
        return json == null ? null : new Gson().fromJson(json, VersionInfo.class);
    }
}
