/*
 * Gives one static entry point, registerAll, which calls the static register method of a fixed
 * list of plugin and channel handler classes, one after another in the written order. Handlers
 * from r.plugins.dispatch.type run first, followed by the plugins from the driver dispatch
 * package. Nothing is stored here; any state lives in the registered classes. A patch installed in
 * redirect can take over registerAll entirely, in which case none of the register calls run.
 */
package com.meituan.qcs.rider.plugins;

import com.meituan.qcs.driver.plugins.dispatch.AppSettingsChannelHandler;
import com.meituan.qcs.driver.plugins.dispatch.BridgePlugin;
import com.meituan.qcs.driver.plugins.dispatch.BusinessPlugin;
import com.meituan.qcs.driver.plugins.dispatch.CacheValueHandler;
import com.meituan.qcs.driver.plugins.dispatch.ChannelPlugin;
import com.meituan.qcs.driver.plugins.dispatch.ConfigModuleChannelHandler;
import com.meituan.qcs.driver.plugins.dispatch.DataStoreChannelHandler;
import com.meituan.qcs.driver.plugins.dispatch.ExceptionUploadHandler;
import com.meituan.qcs.driver.plugins.dispatch.ExitAppPlugin;
import com.meituan.qcs.driver.plugins.dispatch.FeaturePlugin;
import com.meituan.qcs.driver.plugins.dispatch.FleetManagementPlugin;
import com.meituan.qcs.driver.plugins.dispatch.FlutterActivityTypeHandler;
import com.meituan.qcs.driver.plugins.dispatch.FpsReportHandler;
import com.meituan.qcs.driver.plugins.dispatch.HonorCertificationPlugin;
import com.meituan.qcs.driver.plugins.dispatch.HostPlugin;
import com.meituan.qcs.driver.plugins.dispatch.IntelligentCustomerServicePlugin;
import com.meituan.qcs.driver.plugins.dispatch.MallPlugin;
import com.meituan.qcs.driver.plugins.dispatch.MapPlugin;
import com.meituan.qcs.driver.plugins.dispatch.MessageCenterPlugin;
import com.meituan.qcs.driver.plugins.dispatch.MiniProgramPlugin;
import com.meituan.qcs.driver.plugins.dispatch.ModulePlugin;
import com.meituan.qcs.driver.plugins.dispatch.MyVehiclePlugin;
import com.meituan.qcs.driver.plugins.dispatch.NativePlugin;
import com.meituan.qcs.driver.plugins.dispatch.OrderGrabListPlugin;
import com.meituan.qcs.driver.plugins.dispatch.OrderHistoryPlugin;
import com.meituan.qcs.driver.plugins.dispatch.PermissionAuthHandler;
import com.meituan.qcs.driver.plugins.dispatch.PersonalTaxPlugin;
import com.meituan.qcs.driver.plugins.dispatch.ServicePlugin;
import com.meituan.qcs.driver.plugins.dispatch.SharePlugin;
import com.meituan.qcs.driver.plugins.dispatch.ToastLoadingHandler;
import com.meituan.qcs.driver.plugins.dispatch.UltrasonicChannelHandler;
import com.meituan.qcs.driver.plugins.dispatch.UpgradePlugin;
import com.meituan.qcs.driver.plugins.dispatch.UtilityPlugin;
import com.meituan.qcs.driver.plugins.dispatch.VehicleGrowthAccountPlugin;
import com.meituan.qcs.driver.plugins.dispatch.WorkShiftPlugin;
import com.meituan.qcs.r.plugins.dispatch.type.AppLifecycleHandler;
import com.meituan.qcs.r.plugins.dispatch.type.HeadsetStateHandler;
import com.meituan.qcs.r.plugins.dispatch.type.HomePageMessageHandler;
import com.meituan.qcs.r.plugins.dispatch.type.PushVolumeHandler;
import com.meituan.qcs.r.plugins.dispatch.type.VolumeHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 插件统一注册类，新增插件需要在这里注册
 */
public final class PluginInitializer {
    public static ChangeQuickRedirect redirect;
    public PluginInitializer() {
    }

    /**
     * Keeps no flag of its own, so each call runs the whole list again; whether a second
     * registration is harmless depends on each class.
     */
    public static void registerAll() {
        if (PatchProxy.isSupport(new Object[]{}, null, redirect, true, "c90ef676d581959a551d3b0c24a33573", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, null, redirect, true, "c90ef676d581959a551d3b0c24a33573");
            // Returning here skips every register call below, so a patch that replaces this method
            // must perform the registrations itself.
            return;
        }
        //注册模块启动，后台唤醒插件等
        AppLifecycleHandler.register();
        //插件：耳机状态检测
        HeadsetStateHandler.register();
        //插件：电话状态检测
        com.meituan.qcs.r.plugins.dispatch.type.PhoneStateHandler.register();
        //插件：语音播报音量变化
        com.meituan.qcs.r.plugins.dispatch.type.VoiceBroadcastVolumeHandler.register();
        //插件：推送音量变化
        PushVolumeHandler.register();
        //订阅hornv2App插件app继续等状态
        HomePageMessageHandler.register();
        // The last of the handlers from r.plugins.dispatch.type; every register call after this
        // one uses a class from the driver dispatch package.
        VolumeHandler.register();
        //hornv2 个人资料插件
        com.meituan.qcs.driver.plugins.dispatch.ProfilePlugin.register();
        //hornv2 设置插件
        com.meituan.qcs.driver.plugins.dispatch.SettingsPlugin.register();
        //hornv2 上下班插件
        WorkShiftPlugin.register();
        //hornv2 历史订单插件
        OrderHistoryPlugin.register();
        //hornv2 消息中心插件
        MessageCenterPlugin.register();
        //异常上报插件
        ExceptionUploadHandler.register();
        //通用缓存插件
        CacheValueHandler.register();
        //注册抢单列表插件
        OrderGrabListPlugin.register();
        //注册商城插件
        MallPlugin.register();
        //注册智能客服插件
        IntelligentCustomerServicePlugin.register();
        //注册我的车辆插件
        MyVehiclePlugin.register();
        //注册荣耀认证插件
        HonorCertificationPlugin.register();
        //注册车队管理插件
        FleetManagementPlugin.register();
        //注册升级插件
        UpgradePlugin.register();
        //注册分享插件
        SharePlugin.register();
        //小程序
        MiniProgramPlugin.register();
        //大地图
        MapPlugin.register();
        //车辆成长账户插件
        VehicleGrowthAccountPlugin.register();
        //后台大地图插件
        com.meituan.qcs.driver.plugins.dispatch.BackgroundMapPlugin.register();
        //个税
        PersonalTaxPlugin.register();
        // The remaining registrations carry no notes; their only fixed relation is the written
        // order, each running after all the calls above it.
        BridgePlugin.register();
        ChannelPlugin.register();
        HostPlugin.register();
        NativePlugin.register();
        ExitAppPlugin.register();
        com.meituan.qcs.driver.plugins.dispatch.EnvPlugin.register();
        ServicePlugin.register();
        FlutterActivityTypeHandler.register();
        UltrasonicChannelHandler.register();
        ConfigModuleChannelHandler.register();
        FeaturePlugin.register();
        ModulePlugin.register();
        BusinessPlugin.register();
        AppSettingsChannelHandler.register();
        PermissionAuthHandler.register();
        UtilityPlugin.register();
        DataStoreChannelHandler.register();
        ToastLoadingHandler.register();
        // Final registration; a plugin appended after this line would register after all the
        // others.
        FpsReportHandler.register();
    }
}
