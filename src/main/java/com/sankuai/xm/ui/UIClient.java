package com.sankuai.xm.ui;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.network.setting.NetworkSettings;

/** The chat UI layer's entry. */
public final class UIClient {
    private static final UIClient INSTANCE = new UIClient();

    public static UIClient getInstance() {
        return INSTANCE;
    }

    /** Points the SDK at another IM environment; the user signs in again there. */
    public void switchEnv(EnvType env) {
        NetworkSettings.getInstance().setEnv(env);
        IMClient.getInstance().logoff();
    }
}
