/*
 * Environment-change callback for DevToolsManager that ignores which EnvType was chosen. On every
 * change it shows one toast on the bound DevActivity saying the app must restart after the SDK
 * environment switch.
 */
package com.meituan.qcs.r.module.dev.ui;

import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.sankuai.xm.devtools.DevToolsManager;
import com.sankuai.xm.network.setting.EnvType;

public final class EnvChangeListener implements DevToolsManager.OnEnvChangedListener {

    private final DevActivity activity;

    EnvChangeListener(DevActivity activity) {
        this.activity = activity;
    }

    public static DevToolsManager.OnEnvChangedListener create(DevActivity activity) {
        return new EnvChangeListener(activity);
    }

    @Override
    public final void onEnvChanged(EnvType envType) {
        QcsToast.show(activity, "切换大象SDK环境后需要重启App");
    }
}
