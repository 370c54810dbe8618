/*
 * Implements the DayNightManager API by forwarding each call to the ModeManager singleton: setting
 * the mode, reading its currentMode and night fields, and adding or removing exception listeners.
 * It holds no state of its own, so every instance shares ModeManager's state and each read shows
 * whatever ModeManager last stored. Each method first asks PatchProxy whether a patch is
 * registered through changeQuickRedirect and, if so, dispatches there instead of to ModeManager.
 */
package com.meituan.module_day_night;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.dn.api.DayNightManager;
import com.meituan.qcs.r.module.dn.api.DayNightMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DayNightManagerImpl implements DayNightManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void setDayNightMode(@NonNull DayNightMode dayNightMode) {
        if (PatchProxy.isSupport(new Object[] {dayNightMode}, this, changeQuickRedirect, false, "d76e73d172f4febee6a0ff4813ebe1f4", 4611686018427387904L)) {
            // The branches exclude each other, so a matching patch fully replaces the ModeManager
            // call.
            PatchProxy.accessDispatch(new Object[] {dayNightMode}, this, changeQuickRedirect, false, "d76e73d172f4febee6a0ff4813ebe1f4");
        } else {
            ModeManager.getInstance().setDayNightMode(dayNightMode);
        }
    }

    @NonNull
    @Override
    public final DayNightMode getDayNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "140f330680da9ad217f3771496b3f90a", 4611686018427387904L)) {
            return (DayNightMode) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "140f330680da9ad217f3771496b3f90a");
        } else {
            // The field is read directly, with no getter, so the @NonNull promise holds only as
            // long as ModeManager never leaves currentMode null.
            return ModeManager.getInstance().currentMode;
        }
    }

    @Override
    public final boolean isNight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e144a0403c12444c99b30f6810afb2ef", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e144a0403c12444c99b30f6810afb2ef");
        } else {
            // night is read separately from currentMode, so the two values agree only as far as
            // ModeManager keeps them in step.
            return ModeManager.getInstance().night;
        }
    }

    @Override
    public final void addExceptionListener(DayNightManager.ExceptionListener exceptionListener) {
        if (PatchProxy.isSupport(new Object[] {exceptionListener}, this, changeQuickRedirect, false, "80c141f0053469e53a4e8870501d07b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {exceptionListener}, this, changeQuickRedirect, false, "80c141f0053469e53a4e8870501d07b3");
        } else {
            // Handling of null or duplicate listeners is left entirely to ModeManager.
            ModeManager.getInstance().addExceptionListener(exceptionListener);
        }
    }

    @Override
    public final void removeExceptionListener(DayNightManager.ExceptionListener exceptionListener) {
        if (PatchProxy.isSupport(new Object[] {exceptionListener}, this, changeQuickRedirect, false, "0af38e4f0880500ff9847968bbb9e802", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {exceptionListener}, this, changeQuickRedirect, false, "0af38e4f0880500ff9847968bbb9e802");
        } else {
            // Removal goes to the same singleton that received the add, so a listener added
            // through any instance can be removed through another.
            ModeManager.getInstance().removeExceptionListener(exceptionListener);
        }
    }

}
