package com.meituan.qcs.uicomponents.manager;

/** Text sizes (sp) shared by the dialog bodies, so all dialogs read alike. */
public final class UiSizeConfig {
    /** Body text of dialogs. */
    public static float contentTextSize = 15f;

    private UiSizeConfig() {
    }
}
