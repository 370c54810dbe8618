/*
 * Receives remote configuration updates and turns them into per-type sampling settings. onChanged
 * uses parseMap to split the payload into key and JSON text. It moves the "pickup" entry into
 * KiteFlyConfig's static pickup and passes it to AudioPacket. applyConfigs then builds a FlyConfig
 * for each remaining key and writes it into the shared map that getSampleThreshold reads. An
 * update with enable false changes nothing, so earlier settings stay in effect.
 */
package com.meituan.android.common.kitefly;

import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.metricx.utils.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigCallback implements HornCallback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The owner passed in at registration; it is used only to reach its error reporter when a
     * config entry fails to parse.
     */
    public final KiteFlyConfig kiteFlyConfig;

    public ConfigCallback(KiteFlyConfig kiteFlyConfig) {
        this.kiteFlyConfig = kiteFlyConfig;
    }

    /**
     * Flattens the top-level JSON object into a key-to-string map. Android's org.json getString
     * coerces nested objects to their JSON text, which applyConfigs parses again. Empty, null or
     * malformed input gives an empty map instead of an exception.
     */
    private Map<String, String> parseMap(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "2b386355bd17778db4b28a014f2624f7", 5188146770730811392L)) {
            return (Map<String, String>) PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "2b386355bd17778db4b28a014f2624f7");
        }
        try {
            if (TextUtils.isEmpty(result)) {
                return new HashMap<>();
            }
            JSONObject json = new JSONObject(result);
            Iterator<String> keys = json.keys();
            Map<String, String> configs = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                configs.put(key, json.getString(key));
            }
            return configs;
        } catch (Throwable ignore) {
        }
        return new HashMap<>();
    }

    /**
     * Entries are overwritten per key but never removed, so a type missing from the payload keeps
     * its last config. Entries with an empty value or no "direct" object are skipped. A parse
     * error stops the loop, leaves the entries already written in place, goes to the error
     * reporter, and returns false.
     */
    private boolean applyConfigs(Map<String, String> configs) {
        if (PatchProxy.isSupport(new Object[]{configs}, this, quickRedirect, false, "e5adbad564287148948601a6ba948783", 5188146770730811392L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{configs}, this, quickRedirect, false, "e5adbad564287148948601a6ba948783");
        }
        if (configs == null) return false;
        try {
            for (Map.Entry<String, String> item : configs.entrySet()) {
                String key = item.getKey();
                String value = configs.get(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                JSONObject configJson = new JSONObject(value);
                FlyConfig config = new FlyConfig();
                JSONObject direct = configJson.optJSONObject("direct");
                if (direct == null) {
                    continue;
                }
                FlyConfig.DirectConfig dc = new FlyConfig.DirectConfig();
                dc.toggle = direct.optBoolean("toggle");
                dc.samplerateType = direct.optInt("samplerate_type");
                dc.userSamplerate = direct.optBoolean("user_samplerate");
                dc.countSamplerate = direct.optInt("count_samplerate");
                dc.processBlacklist.clear();
                JSONArray process_bl = direct.optJSONArray("process_blacklist");
                if (process_bl != null) {
                    for (int i = 0, n = process_bl.length(); i < n; i++) {
                        dc.processBlacklist.add(process_bl.getString(i));
                    }
                }
                config.direct = dc;
                // The map is a ConcurrentHashMap, so sampling threads can read it while this loop
                // writes. Each FlyConfig is fully built before it is published.
                KiteFlyConfig.getConfigs().put(key, config);
            }
            return true;
        } catch (Throwable t) {
            KiteFlyConfig.getErrorReporter(kiteFlyConfig).handle(t);
        }
        return false;
    }

    @Override
    public final void onChanged(boolean enable, String s) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0), s}, this, quickRedirect, false, "0c27c06e589c4eaea1ebfbc06ba14bfc", 5188146770730811392L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(enable ? (byte) 1 : (byte) 0), s}, this, quickRedirect, false, "0c27c06e589c4eaea1ebfbc06ba14bfc");
            return;
        }
        Logger.getInstance().log("enable: ", enable, "result", s);
        if (!enable) return;
        Map<String, String> configs = parseMap(s);
        // Removing "pickup" keeps it from being parsed as a type config. If it is absent, the
        // stored pickup becomes null and AudioPacket is not updated below.
        KiteFlyConfig.setPickup(configs.remove("pickup"));
        applyConfigs(configs);

        String pickup = KiteFlyConfig.getPickup();
        if (!TextUtils.isEmpty(pickup)) {
            AudioPacket.updatePickup(pickup);
        }
    }
}
