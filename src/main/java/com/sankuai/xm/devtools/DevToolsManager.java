package com.sankuai.xm.devtools;

import android.app.Activity;
import android.content.Intent;

/** Entry of the IM SDK developer screen for the host app. */
public final class DevToolsManager {
    /** The host's listener for environment switches made on the developer screen. */
    public interface OnEnvChangedListener extends EnvChangeNotifier.EnvChangeListener {
    }

    private static final DevToolsManager INSTANCE = new DevToolsManager();

    public static DevToolsManager getInstance() {
        return INSTANCE;
    }

    public void setOnEnvChangedListener(OnEnvChangedListener listener) {
        EnvChangeNotifier.getInstance().addListener(listener);
    }

    public void removeOnEnvChangedListener(OnEnvChangedListener listener) {
        EnvChangeNotifier.getInstance().removeListener(listener);
    }

    /** Opens the developer screen on top of the given activity. */
    public void open(Activity activity) {
        if (activity != null) {
            // by name: the screen class is only needed when it is opened
            activity.startActivity(new Intent().setClassName(activity, "com.sankuai.xm.devtools.XmDevToolsActivity"));
        }
    }
}
