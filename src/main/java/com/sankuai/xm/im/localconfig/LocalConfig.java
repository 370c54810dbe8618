/*
 * One shared instance for the module. load() passes its key and two flags to the base loader, and
 * getString reads objectConfig from the base class, returning def when the name is absent.
 */
package com.sankuai.xm.im.localconfig;

import com.sankuai.xm.config.LocalConfigBase;

/** The IM module's local configuration (file "im_local_config", a JSON object). */
public final class LocalConfig extends LocalConfigBase {
    public static final String KEY = "im_local_config";
    private static final LocalConfig INSTANCE = new LocalConfig();

    public static LocalConfig getInstance() {
        return INSTANCE;
    }

    public void load() {
        load(KEY, false, true);
    }

    public String getString(String name, String def) {
        return objectConfig.optString(name, def);
    }
}
