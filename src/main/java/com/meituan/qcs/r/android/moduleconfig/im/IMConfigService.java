package com.meituan.qcs.r.android.moduleconfig.im;

import com.meituan.qcs.r.module.im.inner.IIMConfig;

/**
 * The app's choices for the order chat (ServiceLoader: IIMConfig -> IMConfigService): the app
 * sets up no session launcher of its own, so chats open on the IM UI's chat screen; its chats are
 * ride-hailing chats (the channel the app start gives the IM), which the other side tells apart by
 * the biz type in the session's extension JSON.
 */
public final class IMConfigService implements IIMConfig {

    @Override
    public boolean isLauncherConfigured() {
        return false;
    }

    @Override
    public boolean isBizTypeRequired() {
        return true;
    }
}
