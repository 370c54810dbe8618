/*
 * Receives the remote config Horn pushes for this feature and turns it into a TrafficManager
 * update. A usable JSON payload is parsed with Gson into TrafficConfigBean and its trafficSetting
 * is applied. Every other outcome falls back to reset().
 */
package com.sankuai.meituan.trafficcontroller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.trafficcontroller.bean.TrafficConfigBean;
import com.sankuai.meituan.trafficcontroller.manager.TrafficManager;

/**
 * Horn回调，解析配置文件并交给{@link TrafficManager}进行处理
 */
public final class TrafficConfigCallback implements HornCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final TrafficManager trafficManager;

    public TrafficConfigCallback(TrafficManager trafficManager) {
        this.trafficManager = trafficManager;
    }

    @Override
    public final void onChanged(boolean enable, String result) {
        // The boolean is boxed as a Byte (1 or 0) so PatchProxy gets all arguments in one Object
        // array. When a redirect is registered for this method, the call goes to it and nothing
        // below runs.
        Object[] objArr = {Byte.valueOf(enable ? (byte) 1 : (byte) 0), result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a4634f7a137927da76e54968a393d1ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a4634f7a137927da76e54968a393d1ac");
            return;
        }
        // A disabled config or a null or empty payload resets the manager rather than keeping the
        // previous setting.
        if (enable && !TextUtils.isEmpty(result)) {
            try {
                TrafficConfigBean trafficConfigBean = new Gson().fromJson(result, TrafficConfigBean.class);
                if (trafficConfigBean != null) {
                    this.trafficManager.applySetting(trafficConfigBean.trafficSetting);
                } else {
                    this.trafficManager.reset();
                }
            } catch (Throwable unused) {
                this.trafficManager.reset();
            }
        } else {
            this.trafficManager.reset();
        }
    }
}
