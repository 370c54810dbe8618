package com.meituan.qcs.android.navi.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The navigation track id of this install for one navigation SDK: the SDK type and a per-install id. */
public final class TrackIdUtils {
    private static final String PREFS = "qcs_navi_track";
    private static final String KEY_INSTALL_ID = "install_id";

    private TrackIdUtils() {
    }

    public static synchronized String getTrackId(Context context, int sdkType) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String installId = prefs.getString(KEY_INSTALL_ID, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_INSTALL_ID, installId).apply();
        }
        return sdkType + "_" + installId;
    }
}
