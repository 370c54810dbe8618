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

    /** Sets the trip scene routes are planned for; false when the scene is not supported. */
    boolean supportsFeature(NaviScene scene);

    /** The car routes are planned for. */
    void setCar(com.meituan.qcs.android.navi.base.entry.CarInfo car);

    boolean setMuted(boolean isMute);

    void setSceneParams(NaviSceneParams naviSceneParams);
}
