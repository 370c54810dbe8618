package com.meituan.module_day_night;

import com.meituan.qcs.r.module.dn.api.DayNightManager;
import com.meituan.qcs.r.module.dn.api.DayNightMode;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the app's day/night mode. In AUTO the night flag follows the clock (19:00 to 07:00 is
 * night); DAY and NIGHT fix it. Listeners hear of every change of mode or flag.
 */
public class ModeManager {
    private static final ModeManager INSTANCE = new ModeManager();

    public volatile DayNightMode currentMode = DayNightMode.AUTO;
    public volatile boolean night;
    private final List<DayNightManager.ExceptionListener> listeners = new CopyOnWriteArrayList<>();

    public static ModeManager getInstance() {
        return INSTANCE;
    }

    /** Works out the night flag for the current mode (called once at app start). */
    public void init() {
        apply(currentMode);
    }

    public void setDayNightMode(DayNightMode mode) {
        apply(mode == null ? DayNightMode.AUTO : mode);
    }

    public void addExceptionListener(DayNightManager.ExceptionListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeExceptionListener(DayNightManager.ExceptionListener l) {
        listeners.remove(l);
    }

    static boolean isNightHour(int hour) {
        return hour >= 19 || hour < 7;
    }

    private void apply(DayNightMode mode) {
        boolean newNight = mode == DayNightMode.NIGHT
                || (mode == DayNightMode.AUTO && isNightHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        boolean changed = mode != currentMode || newNight != night;
        currentMode = mode;
        night = newNight;
        if (changed) {
            for (DayNightManager.ExceptionListener l : listeners) {
                l.onModeChanged(mode, newNight);
            }
        }
    }
}
