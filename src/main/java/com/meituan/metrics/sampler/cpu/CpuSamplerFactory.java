/*
 * Chooses the CPU reader by Android version: below API 26 (O) a LegacyCpuReader that parses /proc
 * files, otherwise a CrashReport reader. Unless a patch redirect supplies the reader, each call
 * returns a new one.
 */
package com.meituan.metrics.sampler.cpu;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CpuSamplerFactory {
    public static ChangeQuickRedirect redirect;

    public static ExceptionHandler create() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "", 5188146770730811392L)) {
            return (ExceptionHandler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "");
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? new LegacyCpuReader() : new CrashReport();
    }
}
