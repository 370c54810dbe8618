package com.meituan.qcs.r.module.homepage.api;

/** The home page's guides that lead the driver to background and float-window permissions. */
public interface IGuidePermission {
    void openBackgroundWakeUpSettingPage();

    boolean isBackgroundDialogCanShow();

    boolean isFloatDialogCanShow();

    void updateBackgroundDialog();

    void updateFloatDialog();
}
