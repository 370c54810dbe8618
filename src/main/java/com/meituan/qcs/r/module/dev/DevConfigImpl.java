package com.meituan.qcs.r.module.dev;

import com.meituan.qcs.r.module.dev.api.IDevConfig;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/** The developer settings as the dev screens keep them in the "debug" preferences. */
public class DevConfigImpl implements IDevConfig {
    static final String KEY_SWIMLANE = "swimlane";

    @Override
    public String getSwimlane() {
        return PreferenceStore.getInstance("debug").getString(KEY_SWIMLANE, "");
    }
}
