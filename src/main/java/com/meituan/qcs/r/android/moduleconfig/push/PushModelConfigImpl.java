/*
 * Supplies the push module with a fixed limit of 100 and the tag list taken from the current app
 * config.
 */
package com.meituan.qcs.r.android.moduleconfig.push;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.rider.module.push.IPushModuleConfig;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class PushModelConfigImpl implements IPushModuleConfig {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final int getPushLimit() {
        return 100;
    }

    @Nullable
    @Override
    public final List<String> getPushTags() {
        // Can be null, as the annotation allows, when the config's pushTags field is unset, so
        // callers must check before iterating.
        return ConfigManager.getInstance().getConfig().pushTags;
    }
}
