package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import com.meituan.qcs.r.module.homepage.api.IGuidePermission;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.r.module.toolkit.PermissionHelper;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * The home page's guide dialogs to the background wake-up and float-window permissions: each may
 * show until the home page reports it shown (the flag is kept in the default preference store),
 * and the background guide leads to the app's settings page where start-up from the background is
 * allowed.
 */
public final class GuidePermissionImpl implements IGuidePermission {
    static final String BACKGROUND_SHOWN_KEY = "guide_background_dialog_shown";
    static final String FLOAT_SHOWN_KEY = "guide_float_dialog_shown";

    @Override
    public void openBackgroundWakeUpSettingPage() {
        PermissionHelper.openAutoStartSettings(AppContext.context);
    }

    @Override
    public boolean isBackgroundDialogCanShow() {
        return !PreferenceStore.getDefault().getBoolean(BACKGROUND_SHOWN_KEY, false);
    }

    @Override
    public boolean isFloatDialogCanShow() {
        return !PreferenceStore.getDefault().getBoolean(FLOAT_SHOWN_KEY, false);
    }

    @Override
    public void updateBackgroundDialog() {
        PreferenceStore.getDefault().commitBoolean(BACKGROUND_SHOWN_KEY, true);
    }

    @Override
    public void updateFloatDialog() {
        PreferenceStore.getDefault().commitBoolean(FLOAT_SHOWN_KEY, true);
    }
}
