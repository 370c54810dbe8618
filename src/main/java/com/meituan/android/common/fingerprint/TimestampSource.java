/*
 * Returns the current wall-clock time in milliseconds since the Unix epoch as a boxed Long,
 * through a shared stateless singleton.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

public final class TimestampSource implements InfoProvider {
    public static ChangeQuickRedirect patchRedirect;
    private static final TimestampSource INSTANCE = new TimestampSource();

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5baedee1f8e3204f207413ee394143c4", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5baedee1f8e3204f207413ee394143c4");
        }
        Object[] staticArgs = new Object[0];
        ChangeQuickRedirect staticRedirect = DeviceContext.patchRedirect;
        // A static DeviceContext patch can supply the time instead, cast to Long.
        if (PatchProxy.isSupport(staticArgs, null, staticRedirect, true, "b987cbab00cd29f77fad7be173d627ed", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(staticArgs, null, staticRedirect, true, "b987cbab00cd29f77fad7be173d627ed");
        }
        // Calendar.getInstance() builds a new calendar for the default zone each time, but
        // getTimeInMillis() does not depend on the zone. The value matches
        // System.currentTimeMillis() at that moment, changes on every call and follows changes to
        // the device clock.
        return Calendar.getInstance().getTimeInMillis();
    }
}
