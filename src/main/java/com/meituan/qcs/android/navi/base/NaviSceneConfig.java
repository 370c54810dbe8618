package com.meituan.qcs.android.navi.base;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.base.entry.NaviSceneParams;
import com.meituan.qcs.android.navi.base.enums.NaviScene;

public interface NaviSceneConfig {
    boolean isActive();

    boolean setActive(boolean isActive);

    NaviScene getScene();

    /**
     * isSceneSupported checks any given scene, while getScene returns the one this config holds.
     */
    boolean isSceneSupported(NaviScene scene);

    boolean isSceneEnabled();

    /**
     * The level is a plain int; this interface enforces no range.
     */
    boolean setCurrentLevel(int flag);

    @Nullable
    int getCurrentLevel();

    boolean setEnabledFlag(boolean isOpen);

    boolean supportsFeature(int key);

    boolean setMuted(boolean isMute);

    void setSceneParams(NaviSceneParams naviSceneParams);
}
