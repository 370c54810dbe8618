/*
 * Holds the single OnSettingListener that a host installs and reads back; in this code the panel
 * adds no child views and calls none of the listener's methods itself.
 */
package com.tencent.map.navi.ui.car;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.map.navi.car.DayNightMode;
import com.tencent.map.navi.car.NaviMode;

/**
 * The navigation settings panel; what the user picks goes to its OnSettingListener.
 */
public class NaviSettingView extends FrameLayout {
    public interface OnSettingListener {
        void onClose();

        void onNaviModeChange(NaviMode mode);

        void onDayNightModeChange(DayNightMode mode);

        void changeRoadType(int type);

        /** Leave the whole-route view. */
        void quitEullView();

        void continueNavi(int delay);

        void onRerouteClick();
    }

    /**
     * One listener at a time: setting another replaces it, and null clears it.
     */
    private OnSettingListener listener;

    public NaviSettingView(Context context) {
        super(context);
    }

    public void setOnSettingListener(OnSettingListener listener) {
        this.listener = listener;
    }

    public OnSettingListener getOnSettingListener() {
        return listener;
    }
}
