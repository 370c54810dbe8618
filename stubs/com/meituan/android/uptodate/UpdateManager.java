// Stand-in for the app-update SDK: asks the update service (the backend stand-in's path
// "uptodate/check") whether a newer version exists, hands the answer to the listener, and
// "downloads" the package by reporting start, progress and finish (no network).
package com.meituan.android.uptodate;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.uptodate.interfac.UpdateListener;
import com.meituan.android.uptodate.interfac.VersionCheckCallback;
import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.net.URLEncoder;
import java.util.Map;

import standin.backend.LocalBackend;

public class UpdateManager {
    private static UpdateManager instance;
    private static volatile boolean autoCheckEnabled = true;

    public int updateMode;
    public String appName;
    public UpdateListener updateListener;
    private VersionInfo pending;

    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    /** An empty channel is sent as the default channel. */
    public static boolean useDefaultChannel() {
        return true;
    }

    public static void setAutoCheckEnabled(boolean enabled) {
        autoCheckEnabled = enabled;
    }

    private static volatile boolean testEnvironment;

    /** Points the check at the test update service. */
    public static void setTestEnvironment(boolean test) {
        testEnvironment = test;
    }

    public static boolean isAutoCheckEnabled() {
        return autoCheckEnabled;
    }

    private static String enc(Object v) {
        try {
            return URLEncoder.encode(String.valueOf(v), "UTF-8");
        } catch (Exception e) {
            return String.valueOf(v);
        }
    }

    public void checkVersion(int appId, String channel, String cityName, long uid, long versionCode, boolean silent,
                             Map<String, String> extras, VersionCheckCallback callback) {
        StringBuilder url = new StringBuilder(testEnvironment ? "https://update.test.example/api/uptodate/check?appId=" : "https://update.example/api/uptodate/check?appId=").append(appId)
                .append("&channel=").append(enc(channel)).append("&version=").append(versionCode).append("&uid=").append(uid);
        if (extras != null) {
            for (Map.Entry<String, String> e : extras.entrySet()) {
                url.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
        }
        try {
            RawResponse raw = LocalBackend.getInstance().answer(new Request.Builder().url(url.toString()).build());
            if (raw.code() != 200 || raw.body() == null) {
                callback.onError(new Exception("update check failed: HTTP " + raw.code()));
                return;
            }
            JsonObject envelope = JsonParser.parseString(raw.body().string()).getAsJsonObject();
            if (envelope.get("code").getAsInt() != 0) {
                callback.onError(new Exception(envelope.get("msg").getAsString()));
                return;
            }
            callback.onSuccess(new Gson().fromJson(envelope.get("data"), VersionInfo.class));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    /** Takes the found version: a forced one starts its download (event 2), another is offered (event 3). */
    public void handleVersionInfo(VersionInfo info, String key) {
        if (info == null || !info.isUpdated) {
            return;
        }
        pending = info;
        if (updateListener != null) {
            updateListener.onUpdateEvent(info.forceupdate != 0 ? 2 : 3, info);
        }
    }

    public void startDownload(Context context) {
        VersionInfo info = pending;
        UpdateListener listener = updateListener;
        if (info == null || listener == null) {
            return;
        }
        long total = Math.max(info.size, 0);
        listener.onUpdateEvent(4, info);
        listener.onProgress(total / 2, total);
        listener.onProgress(total, total);
        listener.onUpdateEvent(5, info);
    }
}
