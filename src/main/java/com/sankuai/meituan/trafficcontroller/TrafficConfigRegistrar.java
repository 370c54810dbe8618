/*
 * Connects the traffic controller to Horn. register() packs the app's ci and channel into the
 * request parameters and subscribes a TrafficConfigCallback under the traffic_controller key, so
 * each config Horn delivers reaches the given TrafficManager.
 */
package com.sankuai.meituan.trafficcontroller;

import android.support.annotation.NonNull;

import com.meituan.android.common.horn.Horn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.trafficcontroller.manager.TrafficManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册者，将Horn和TrafficController关联
 */
public final class TrafficConfigRegistrar {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 使用Horn注册该需求，以便下发配置文件
     * @param params ci和channel，用于确定标识该应用
     * @param trafficManager 流量管理者
     */
    public static void register(@NonNull TrafficController.TrafficParams params, TrafficManager trafficManager) {
        Object[] objArr = {params, trafficManager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The target is null and the static flag is true because register is a static method.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "61e0757e571a3624498420d747e7ec00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "61e0757e571a3624498420d747e7ec00");
            return;
        }
        Map<String, Object> hornParams = new HashMap<>();
        // ci is stored as a string (10 becomes "10"), while channel is stored exactly as
        // getChannel() returns it.
        hornParams.put("ci", String.valueOf(params.getCi()));
        hornParams.put("channel", params.getChannel());
        Horn.register("traffic_controller", new TrafficConfigCallback(trafficManager), hornParams);
    }
}
