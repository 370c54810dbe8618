package com.sankuai.xm.imui.session;

import android.content.Context;
import android.os.Bundle;

/** The chat screen's settings: flags in a bundle, and whether the keyboard resizes the screen. */
public final class BaseConfig {
    private static BaseConfig instance;
    public final Bundle bundle = new Bundle();
    public final Settings settings = new Settings();

    /** enabled: the window resizes for the keyboard by itself, so the list needs no layout fix. */
    public static final class Settings {
        public boolean enabled;
    }

    public static synchronized BaseConfig getInstance(Context context) {
        if (instance == null) {
            instance = new BaseConfig();
        }
        return instance;
    }
}
