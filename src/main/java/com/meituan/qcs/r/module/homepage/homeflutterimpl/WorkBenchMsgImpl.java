package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import android.text.TextUtils;

import com.meituan.qcs.r.module.homepage.api.IHomePageMessage;
import com.meituan.qcs.r.module.homepage.api.listener.HomePageMessageListener;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.plugins.jsonconvert.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The work bench's messages by type: the permission guides the home page may still show (the
 * background wake-up guide and the float-window guide, as GuidePermissionImpl keeps them). A query
 * answers the types now and keeps them in the default preference store, so the next start can
 * insert the cached types at once.
 */
public final class WorkBenchMsgImpl implements IHomePageMessage {
    static final String KEY = "workbench_msg_types";
    static final String TYPE_BACKGROUND_GUIDE = "backgroundGuide";
    static final String TYPE_FLOAT_GUIDE = "floatGuide";

    @Override
    @SuppressWarnings("unchecked")
    public List<String> getCachedMsgTypes() {
        String json = PreferenceStore.getDefault().getString(KEY, null);
        List<?> types = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, JsonUtils.listTypeToken);
        return types == null ? new ArrayList<String>() : (List<String>) types;
    }

    @Override
    public void queryWorkBenchMsg(HomePageMessageListener listener) {
        GuidePermissionImpl guides = new GuidePermissionImpl();
        List<String> types = new ArrayList<>();
        if (guides.isBackgroundDialogCanShow()) {
            types.add(TYPE_BACKGROUND_GUIDE);
        }
        if (guides.isFloatDialogCanShow()) {
            types.add(TYPE_FLOAT_GUIDE);
        }
        PreferenceStore.getDefault().commitString(KEY, JsonUtils.toJson(types));
        listener.onResult(types);
    }
}
