package com.meituan.qcs.r.module.dn.api;

/** The day/night theme service (implemented by com.meituan.module_day_night.DayNightManagerImpl). */
public interface DayNightManager {
    /** Told when the mode or the night flag changes. */
    interface ExceptionListener {
        void onModeChanged(DayNightMode mode, boolean night);
    }

    void setDayNightMode(DayNightMode dayNightMode);

    DayNightMode getDayNightMode();

    boolean isNight();

    void addExceptionListener(ExceptionListener exceptionListener);

    void removeExceptionListener(ExceptionListener exceptionListener);
}
