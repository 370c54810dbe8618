/*
 * Answers whether SOS is allowed for a model name by checking the Flutter page configuration's SOS
 * permission list, unless a Robust patch takes over the call.
 */
package com.meituan.qcs.r.android.moduleconfig.sos;

import com.meituan.qcs.r.android.module.sos.api.SosConfig;
import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterPageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SosConfigImpl implements SosConfig {
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "flutter-SosConfigImpl";

    @Override
    public final boolean isSosAllowed(String modelName) {
        Object[] objArr = {modelName};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When a patch claims this method, it gets the same argument and its Boolean result is
        // unboxed and returned in place of the list check.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8f5c14e30875eb8c3ca999db0637c13", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8f5c14e30875eb8c3ca999db0637c13")).booleanValue();
        }
        return FlutterPageConfig.isInSosPermissionList(modelName);
    }

}
