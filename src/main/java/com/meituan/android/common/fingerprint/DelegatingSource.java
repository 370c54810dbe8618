/*
 * Stateless singleton that forwards get() to DeviceInfoUtils.getInfo(), unless a patch for get()
 * supplies the result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DelegatingSource implements InfoProvider
{
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created eagerly when the class loads, and getInstance() always returns this one object.
     */
    private static final DelegatingSource INSTANCE = new DelegatingSource();

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        Object[] empty = new Object[0];
        final ChangeQuickRedirect patchRedirect = DelegatingSource.patchRedirect;
        if (PatchProxy.isSupport(empty, this, patchRedirect, false, "30a9f377ca55e0ef0a0cad951c3b03d8", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(empty, this, patchRedirect, false, "30a9f377ca55e0ef0a0cad951c3b03d8");
        }
        // Whatever getInfo() returns is handed back as is.
        return DeviceInfoUtils.getInfo();
    }
}
