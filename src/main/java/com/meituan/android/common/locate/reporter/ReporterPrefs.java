package com.meituan.android.common.locate.reporter;

import android.content.SharedPreferences;

import com.meituan.android.common.locate.provider.LocationProvider2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The location SDK's settings preferences ("locate_reporter_prefs") and the parties that follow
 * their updates: config listeners (ReportListener) and the log upload info listener.
 */
public final class ReporterPrefs {
    public static final String PREFS = "locate_reporter_prefs";
    private static final List<ReportListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<Callbacks.UploadInfoListener> UPLOAD_LISTENERS = new CopyOnWriteArrayList<>();

    private ReporterPrefs() {
    }

    /** Told about the SDK config's life cycle; each implementor takes the events it needs. */
    public interface ReportListener {
        default void onConfigRequestStart() {
        }

        default void onConfigChanged() {
        }

        default void onConfigRequestFinish() {
        }

        default void onStart() {
        }

        default void onStop() {
        }

        default void loadBleConfig() {
        }

        /** Receives log lines about the config. */
        interface UploadInfoListener {
            void log(String msg);
        }
    }

    public static final class Callbacks {
        private Callbacks() {
        }

        /** Receives the log upload settings (JSON) of each config update. */
        public interface UploadInfoListener {
            void onUploadInfo(String json);
        }
    }

    /** The preferences, or null while the SDK has no context. */
    public static SharedPreferences getPreferences() {
        if (LocationProvider2.context == null) {
            return null;
        }
        return LocationProvider2.context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE);
    }

    public static void addListener(ReportListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void register(Callbacks.UploadInfoListener listener) {
        if (listener != null && !UPLOAD_LISTENERS.contains(listener)) {
            UPLOAD_LISTENERS.add(listener);
        }
    }

    /**
     * Applies a config update (JSON object of settings): its plain values go into the preferences,
     * its "alog" object goes to the upload info listeners, and the config listeners hear of it.
     */
    public static void applyConfig(String json) {
        for (ReportListener l : LISTENERS) {
            l.onConfigRequestStart();
        }
        try {
            org.json.JSONObject config = new org.json.JSONObject(json);
            SharedPreferences prefs = getPreferences();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                java.util.Iterator<String> keys = config.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = config.get(key);
                    if (value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean) value);
                    } else if (value instanceof Integer) {
                        editor.putInt(key, (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(key, (Long) value);
                    } else if (value instanceof String) {
                        editor.putString(key, (String) value);
                    }
                }
                editor.commit();
            }
            org.json.JSONObject alog = config.optJSONObject("alog");
            if (alog != null) {
                for (Callbacks.UploadInfoListener l : UPLOAD_LISTENERS) {
                    l.onUploadInfo(alog.toString());
                }
            }
            for (ReportListener l : LISTENERS) {
                l.onConfigChanged();
                l.loadBleConfig();
            }
        } catch (org.json.JSONException e) {
            com.meituan.android.common.locate.util.LogUtils.log(e);
        }
        for (ReportListener l : LISTENERS) {
            l.onConfigRequestFinish();
        }
    }
}
