/*
 * Keeps one Horn configuration, named by hornName, as a map from each top-level JSON key to its
 * string value; that map and lastConfigJson are shared under this object's lock. Data arrives
 * three ways: loadConfig reads the copy saved in preferences once, the callback set up by
 * registerHorn hands results to saveConfig, and the static applyConfig takes a JSON string
 * directly. saveConfig and applyConfig skip unchanged input, then parse, write the result back to
 * preferences and call reload on every ConfigReloadable registered with CoreService. loadConfig
 * parses and notifies but does not write. Readers use getConfigValue, which never returns null.
 */
package com.sankuai.xm.base.hornconfig;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.PrefsProvider;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.service.CoreService;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.extend.ConfigReloadable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 每一个Horn配置管理
 */

public final class HornConfigManager implements com.sankuai.xm.extend.HornConfig {
    /**
     * Passed to every PatchProxy.isSupport check below; when that check is true, the call goes to
     * PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by optString for each top-level key, so every value is stored as a string; it is read
     * and written only inside synchronized (this).
     */
    private HashMap<String, String> configCache;
    public String hornName;
    /**
     * Set once loadConfig has parsed the saved copy, so later loadConfig calls do nothing;
     * volatile so other threads see the flag.
     */
    private volatile boolean loaded;
    /**
     * Starts as "", so an empty config counts as unchanged until real JSON has been parsed. A
     * successful non-empty parse sets it; clearing the cache sets it back to "".
     */
    private String lastConfigJson;
    /**
     * Null until registerHorn runs; being non-null is also what stops a second registration.
     */
    public HornCallback hornCallback;

    public HornConfigManager(String hornName) {
        if (PatchProxy.isSupport(new Object[]{hornName}, this, changeQuickRedirect, false, "2dcf97c69caacc678e2f16a461939344", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{hornName}, this, changeQuickRedirect, false, "2dcf97c69caacc678e2f16a461939344");
            return;
        }
        this.hornName = hornName;
        this.configCache = new HashMap();
        this.loaded = false;
        this.lastConfigJson = "";
        this.hornCallback = null;
    }

    private String getPrefsKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60c3d97ae63ba78af432952c6a27c6f5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60c3d97ae63ba78af432952c6a27c6f5");
        }
        // For example, hornName "mtdx_sdk_config_android" gives the preference key
        // "horn_mtdx_sdk_config_android"; loadConfig reads this key and persistConfig writes it.
        return "horn_" + this.hornName;
    }

    private void parseConfig(String config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "319d1e848b7ff07cd848c0bc37aa5055", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "319d1e848b7ff07cd848c0bc37aa5055");
        } else {
            synchronized (this) {
                // An exact match with the last good parse keeps the current cache; because
                // lastConfigJson starts as "", an empty config is ignored while nothing is cached.
                if (TextUtils.equals(config, this.lastConfigJson)) {
                    return;
                }
                try {
                    // Cleared before the empty and parse checks. An empty string or invalid JSON
                    // leaves no values and lastConfigJson "", so a later valid config, even the
                    // one held before, is parsed again.
                    this.configCache.clear();
                    this.lastConfigJson = "";
                    if (TextUtils.isEmpty(config)) {
                        return;
                    }
                    // Throws JSONException when the text is not a JSON object, which leaves the
                    // cache empty and lastConfigJson "".
                    JSONObject object = new JSONObject(config);
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Numbers, booleans and nested values become text; for example
                        // {"http_engine":1} stores "1" under "http_engine".
                        String value = object.optString(key);
                        this.configCache.put(key, value);
                    }
                    // Recorded only after every key is stored, so a half-read object never counts
                    // as the current config.
                    this.lastConfigJson = config;
                } catch (JSONException e) {
                    // The failure is only printed; saveConfig and applyConfig still go on to write
                    // "" to preferences and notify listeners.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports whether json differs from the last good parse. Since a failed parse leaves
     * lastConfigJson "", sending the same invalid JSON again counts as a change each time.
     */
    private boolean hasChanged(String json) {
        boolean changed;
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "d655e6d3938e2eb6c7aab17fd44ca06f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "d655e6d3938e2eb6c7aab17fd44ca06f")).booleanValue();
        }
        synchronized (this) {
            if (TextUtils.equals(json, this.lastConfigJson)) {
                changed = false;
            } else {
                changed = true;
            }
        }
        return changed;
    }

    public final void registerHorn(Map<String, Object> param) {
        if (!PatchProxy.isSupport(new Object[]{param}, this, changeQuickRedirect, false, "7a872a13a725f5b1be1755cece057abf", 4611686018427387904L)) {
            // A second call returns here, so each manager registers with Horn at most once and the
            // param of later calls is ignored.
            if (this.hornCallback != null) {
                return;
            }
            this.hornCallback = new HornChangeCallback();
            // Horn later reports results through onChanged of this callback.
            Horn.register(this.hornName, this.hornCallback, param);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{param}, this, changeQuickRedirect, false, "7a872a13a725f5b1be1755cece057abf");
    }

    public final class HornChangeCallback implements HornCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        public HornChangeCallback() {
            if (PatchProxy.isSupport(new Object[]{HornConfigManager.this}, this, changeQuickRedirect, false, "6321e33f26ec731b84994386b8664dfb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{HornConfigManager.this}, this, changeQuickRedirect, false, "6321e33f26ec731b84994386b8664dfb");
            }
        }

        @Override
        public void onChanged(boolean isFromServer, String result) {
            if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isFromServer ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, "2b39bdd7b21999b46fe0443f1bb7367e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isFromServer ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, "2b39bdd7b21999b46fe0443f1bb7367e");
            } else if (isFromServer) {
                HornConfigManager.this.saveConfig(result);
            } else {
                HornConfigManager.this.saveConfig("");
            }
        }
    }

    // 通知所有已注册的ConfigReloadable重新加载配置
    private void registerFilter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05e8b364ca0ee9b4c2dccb6079c1a32f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05e8b364ca0ee9b4c2dccb6079c1a32f");
        } else {
            ServiceManager.getService(CoreService.class).getListeners(ConfigReloadable.class).snapshot().each(new CollectionUtils.ObjectFilter<ConfigReloadable>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final boolean accept(ConfigReloadable configReloadable) {
                    if (PatchProxy.isSupport(new Object[]{configReloadable}, this, changeQuickRedirect, false, "ea8c4be4626a032ee5a500f0ff0b8d3d", 4611686018427387904L)) {
                        return ((Boolean) PatchProxy.accessDispatch(new Object[]{configReloadable}, this, changeQuickRedirect, false, "ea8c4be4626a032ee5a500f0ff0b8d3d")).booleanValue();
                    }
                    // By the time this runs, the cache already holds the new values, so
                    // getConfigValue called inside reload sees them.
                    configReloadable.reload();
                    return false;
                }
            });
        }
    }

    /**
     * The registry lives in CoreService and is not tied to one manager, so a listener is reloaded
     * whenever any HornConfigManager changes or loads.
     */
    public static void addListener(ConfigReloadable listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "edd482724fc539315c910c2e1bc08689", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "edd482724fc539315c910c2e1bc08689");
        } else {
            ServiceManager.getService(CoreService.class).getListenerRegistry(ConfigReloadable.class).add(listener);
        }
    }

    public static void removeListener(ConfigReloadable listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, "138b2d0fbfbb95ce572027aa1f09e98d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, null, changeQuickRedirect, true, "138b2d0fbfbb95ce572027aa1f09e98d");
        } else {
            ServiceManager.getService(CoreService.class).getListenerRegistry(ConfigReloadable.class).remove(listener);
        }
    }

    private void persistConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd62bd2da9a0730524c4debe4af99e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd62bd2da9a0730524c4debe4af99e4e");
            return;
        }
        // Writes the last good JSON, or "" after an empty or failed parse, so the saved copy
        // always matches the cache.
        String saveStr = "";
        synchronized (this) {
            if (!TextUtils.isEmpty(this.lastConfigJson)) {
                saveStr = this.lastConfigJson;
            }
        }
        // apply() writes in the background; the cache has already changed by then.
        PrefsProvider.getPreferences().edit().putString(getPrefsKey(), saveStr).apply();
    }

    private void saveConfig(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "7afe864af9956d9ff63d9da8c1b800c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "7afe864af9956d9ff63d9da8c1b800c6");
        } else if (json != null && hasChanged(json)) {
            parseConfig(json);
            persistConfig();
            registerFilter();
        }
    }

    public final String getConfigValue(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, false, "1174afc3274edaeb72f9029ddae1e031", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, false, "1174afc3274edaeb72f9029ddae1e031");
        }
        synchronized (this) {
            String value = this.configCache.get(key);
            // A missing key and a key whose value is "" both give "", so callers cannot tell them
            // apart.
            if (value == null) {
                value = "";
            }
            return value;
        }
    }

    public final void loadConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24dd86db5a12f40d6ed763a730a0b0cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24dd86db5a12f40d6ed763a730a0b0cf");
        } else if (!this.loaded) {
            // With nothing saved this parses "", which leaves the cache empty; listeners are still
            // notified below.
            parseConfig(PrefsProvider.getPreferences().getString(getPrefsKey(), ""));
            // Set before the listeners are notified but after parsing; two threads entering at
            // once can both parse, and the second parse returns early at the equality check.
            this.loaded = true;
            registerFilter();
        }
    }

    /**
     * Does what saveConfig does for the given holder, with persistConfig written out inline: it
     * skips null or unchanged json, then parses, saves the last good JSON under the holder's
     * preference key and notifies every registered ConfigReloadable.
     */
    public static void applyConfig(final HornConfigManager holder, String json) {
        if (!PatchProxy.isSupport(new Object[]{json}, holder, changeQuickRedirect, false, "7afe864af9956d9ff63d9da8c1b800c6", 4611686018427387904L)) {
            if (json != null && holder.hasChanged(json)) {
                holder.parseConfig(json);
                if (PatchProxy.isSupport(new Object[0], holder, changeQuickRedirect, false, "bd62bd2da9a0730524c4debe4af99e4e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], holder, changeQuickRedirect, false, "bd62bd2da9a0730524c4debe4af99e4e");
                } else {
                    String saveStr = "";
                    synchronized (holder) {
                        // Reads the holder's lastConfigJson under the holder's own lock, as
                        // persistConfig does, because parseConfig may be changing it on another
                        // thread.
                        if (!TextUtils.isEmpty(holder.lastConfigJson)) {
                            saveStr = holder.lastConfigJson;
                        }
                    }
                    PrefsProvider.getPreferences().edit().putString(holder.getPrefsKey(), saveStr).apply();
                }
                holder.registerFilter();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{json}, holder, changeQuickRedirect, false, "7afe864af9956d9ff63d9da8c1b800c6");
    }
}
