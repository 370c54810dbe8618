package com.meituan.qcs.android.navi.base.callback;

/** Hears the navigation view switch between day and night. */
public interface DayNightModeListener {
    void onDayNightModeChanged(boolean isNight);
}
