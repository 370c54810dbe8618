package com.meituan.qcs.r.module.im.inner.core;

import com.meituan.qcs.r.module.im.api.IMService;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.network.setting.EnvType;
import com.sankuai.xm.ui.entity.VCardInfo;

/**
 * What the chat core asks the app for: the display cards of users and groups and the IM
 * environment matching the app's.
 */
public interface ImChatCore {
    VCardInfo getCachedUserInfo(long imId);

    void fetchUserInfo(long imId, IMClient.ResultListener<VCardInfo> callback);

    void fetchGroupInfo(long imId, IMClient.ResultListener<VCardInfo> callback);

    EnvType toEnvType(IMService.Environment environment);
}
