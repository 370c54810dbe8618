package com.sankuai.ehcore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sankuai.ehcore.EHCore;
import com.sankuai.ehcore.debug.DebugSwitch;

import java.util.UUID;

/**
 * Facts about the host app the EH module runs in.
 */
public final class EnvUtils {
    private static String uuid;

    private EnvUtils() {
    }

    private static Context ctx() {
        return EHCore.getAppContext();
    }

    public static boolean isDebugBuild() {
        Context c = ctx();
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** A device id kept for the app's lifetime on this device (the A/B bucket comes from it). */
    public static synchronized String getUuid() {
        if (uuid == null) {
            Context c = ctx();
            SharedPreferences sp = c == null ? null : c.getSharedPreferences("eh_env", Context.MODE_PRIVATE);
            String saved = sp == null ? null : sp.getString("uuid", null);
            if (TextUtils.isEmpty(saved)) {
                saved = UUID.randomUUID().toString();
                if (sp != null) {
                    sp.edit().putString("uuid", saved).apply();
                }
            }
            uuid = saved;
        }
        return uuid;
    }

    public static String getHostPackageName() {
        Context c = ctx();
        return c == null ? "" : c.getPackageName();
    }

    /** The host app's version, as the host reports it through EHCore.Config. */
    public static String getVersionName() {
        EHCore.Config config = EHCore.getConfig();
        return config == null || config.getAppVersion() == null ? "" : config.getAppVersion();
    }

    /** The host app's package, as the host reports it through EHCore.Config. */
    public static String getPackageName2() {
        EHCore.Config config = EHCore.getConfig();
        return config == null || config.getAppPackageName() == null ? getHostPackageName() : config.getAppPackageName();
    }

    /**
     * An A/B condition: [from, to] bucket bounds (0..99, both included). No condition means
     * everyone is in.
     */
    public static boolean isInVersionRange(JsonArray condition) {
        if (condition == null || condition.size() < 2) {
            return true;
        }
        int from = JsonUtils.getInt(condition.get(0), 0);
        int to = JsonUtils.getInt(condition.get(1), 99);
        int bucket = DebugSwitch.getInstance().getBucket();
        return bucket >= from && bucket <= to;
    }

    /** A list of host versions a resource is limited to. An empty list allows every version. */
    public static boolean isVersionAllowed(JsonArray versions) {
        if (versions == null || versions.size() == 0) {
            return true;
        }
        String current = getVersionName();
        for (JsonElement v : versions) {
            if (current.equals(JsonUtils.getString(v, null))) {
                return true;
            }
        }
        return false;
    }
}
