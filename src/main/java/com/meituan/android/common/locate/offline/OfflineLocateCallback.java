/*
 * Callback interface that receives a Context, an OkHttpClient, a Location and an error message
 * string.
 */
package com.meituan.android.common.locate.offline;

import android.content.Context;
import android.location.Location;

import okhttp3.OkHttpClient;

public interface OfflineLocateCallback {
    void onLocated(Context context, OkHttpClient request, Location location, String errorMessage);
}
