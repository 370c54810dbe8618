/*
 * Holds the navigator's scene settings in plain fields. Setters store the value as given, and any
 * that return a flag always return true. The current scene starts as NONE and changes only through
 * supportsFeature(NaviScene), which accepts any non-null scene and makes it current. Car, mute
 * state and scene parameters are kept for package code through package-private getters.
 */
package com.meituan.qcs.android.navi.tencent;

import com.meituan.qcs.android.navi.base.NaviSceneConfig;
import com.meituan.qcs.android.navi.base.entry.NaviSceneParams;
import com.meituan.qcs.android.navi.base.enums.NaviScene;

/** The scene settings of the Tencent navigator: the trip scene, its level, switches and parameters. */
final class TencentSceneConfig implements NaviSceneConfig {
    private boolean active;
    /**
     * Stays NONE until supportsFeature(NaviScene) accepts a scene.
     */
    private NaviScene scene = NaviScene.NONE;
    private boolean enabled;
    private int level;
    private boolean muted;
    private NaviSceneParams params;
    private com.meituan.qcs.android.navi.base.entry.CarInfo car;

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean setActive(boolean isActive) {
        active = isActive;
        return true;
    }

    @Override
    public NaviScene getScene() {
        return scene;
    }

    @Override
    public boolean isSceneSupported(NaviScene scene) {
        // Any non-null scene counts as supported; null is the only value rejected.
        return scene != null;
    }

    @Override
    public boolean isSceneEnabled() {
        return enabled;
    }

    @Override
    public boolean setCurrentLevel(int flag) {
        // The level is stored as given, with no range check.
        level = flag;
        return true;
    }

    @Override
    public int getCurrentLevel() {
        return level;
    }

    @Override
    public boolean setEnabledFlag(boolean isOpen) {
        enabled = isOpen;
        return true;
    }

    /** The Tencent navigator has no optional features. */
    @Override
    public boolean supportsFeature(int key) {
        return false;
    }

    @Override
    public boolean supportsFeature(NaviScene scene) {
        // A null scene returns false and leaves the current scene unchanged.
        if (!isSceneSupported(scene)) {
            return false;
        }
        // Accepting a scene also makes it the scene that getScene returns from now on.
        this.scene = scene;
        return true;
    }

    @Override
    public void setCar(com.meituan.qcs.android.navi.base.entry.CarInfo car) {
        this.car = car;
    }

    com.meituan.qcs.android.navi.base.entry.CarInfo getCar() {
        return car;
    }

    @Override
    public boolean setMuted(boolean isMute) {
        muted = isMute;
        return true;
    }

    boolean isMuted() {
        return muted;
    }

    @Override
    public void setSceneParams(NaviSceneParams naviSceneParams) {
        params = naviSceneParams;
    }

    NaviSceneParams getSceneParams() {
        return params;
    }
}
