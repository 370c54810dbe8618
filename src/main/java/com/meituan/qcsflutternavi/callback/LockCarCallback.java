/*
 * Forwards the navigation view's lock-onto-car changes to Dart as
 * naviViewCallBack#onLockCarChanged with an isLocked flag.
 */
package com.meituan.qcsflutternavi.callback;

import com.meituan.qcs.android.navi.base.callback.LockCarListener;
import com.meituan.qcs.qcsfluttermap.MethodChannelProxy;

import java.util.HashMap;
import java.util.Map;

/** Tells Dart when the navigation view locks onto the car or lets go. */
public final class LockCarCallback implements LockCarListener {
    public MethodChannelProxy mapHandler;

    public LockCarCallback(MethodChannelProxy mapHandler) {
        this.mapHandler = mapHandler;
    }

    @Override
    public void onLockCarChanged(boolean locked) {
        // Without a channel proxy, the change is not sent.
        if (mapHandler == null) {
            return;
        }
        Map<String, Object> args = new HashMap<>(1);
        args.put("isLocked", locked);
        mapHandler.invokeMethod("naviViewCallBack#onLockCarChanged", args);
    }
}
