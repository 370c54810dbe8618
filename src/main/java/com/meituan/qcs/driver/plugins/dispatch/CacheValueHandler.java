/*
 * Answers the single "cacheValue" message from the Flutter side by reading or writing one setting
 * per call, chosen by the "key" entry of the argument map. handleCacheValue first turns the key
 * into a small char code and then switches on that code. For most keys the "update" flag picks
 * between returning the current value and storing the map's "new" entry. Values come from or go to
 * PreferenceStore, ConfigManager2's config, NavigationHelper, and services looked up through
 * Magnet, and each path that completes ends with one call to success, error or notImplemented on
 * the MessageResult. register() has to run before PluginRegistry2 can route the message here.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import android.os.Build;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.android.location.interceptor.city.CityLocation;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.Magnet;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.config.ConfigManager2;
import com.meituan.qcs.r.module.dev.api.ILbsDebugConfig;
import com.meituan.qcs.r.module.dn.api.DayNightManager;
import com.meituan.qcs.r.module.dn.api.DayNightMode;
import com.meituan.qcs.r.module.homepage.api.IGuidePermission;
import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.qcs.r.module.toolkit.PreferenceStore;
import com.meituan.qcs.r.navigation.NavigationAppType;
import com.meituan.qcs.r.navigation.NavigationHelper;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.qcs.r.plugins.init.AppConfig;
import com.meituan.qcs.r.plugins.utils.FlutterUtils;
import com.meituan.qcs.driver.user.UserCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xservicekit.handler.MessageHandler;
import xservicekit.handler.MessageResult;

public final class CacheValueHandler implements MessageHandler<Object> {
    /**
     * Static hook checked at the start of every method except the last three overrides. Each of
     * those methods passes its arguments to PatchProxy.isSupport and, when accepted, returns
     * whatever accessDispatch yields instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String LOG_TAG = "Flutter-MethodChannel-CacheValue";
    /**
     * Not set by the constructor. The four debugkit cases look it up through Magnet on first use
     * and keep it once it is non-null, so an unavailable service is looked up again on every such
     * call.
     */
    private ILbsDebugConfig lbsDebugConfig;
    /**
     * Resolved in the constructor. The day/night case looks it up again if it is still null, and
     * replies with an error only when that second lookup also fails.
     */
    private DayNightManager dayNightManager;
    /**
     * Resolved only in the constructor. The two dialog cases call it without a null check or a
     * second lookup.
     */
    private IGuidePermission guidePermission;

    public CacheValueHandler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "70b99c0a0cc3841cf34fc912b73065a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "70b99c0a0cc3841cf34fc912b73065a1");
            return;
        }
        // Both lookups run when the instance is built, which is inside register(). The services
        // should therefore be available to Magnet by then, at least for guidePermission, which is
        // never looked up again.
        this.dayNightManager = Magnet.getService(DayNightManager.class);
        this.guidePermission = Magnet.getService(IGuidePermission.class);
    }

    /**
     * The method name is not inspected, because handleMessageNames advertises only "cacheValue".
     * Every call is handled as that message and true is returned to mark it handled. The actual
     * reply travels through result, not through the return value.
     */
    @Override // xservicekit.handler.MessageHandler
    public final boolean onMethodCall(String methodName, Map map, MessageResult<Object> result) {
        Object[] objArr = {methodName, map, result};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "417ff2faedb7e5cd08ea0f42b669380c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "417ff2faedb7e5cd08ea0f42b669380c")).booleanValue();
        }
        handleCacheValue(map, result);
        return true;
    }

    @Override // xservicekit.handler.MessageHandler
    public final List<String> handleMessageNames() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e9be1da9e9a0a8d8120f9adcb67f8af5", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e9be1da9e9a0a8d8120f9adcb67f8af5");
        }
        // A new list is built on each call, holding the one message name this handler answers.
        ArrayList arrayList = new ArrayList();
        arrayList.add("cacheValue");
        return arrayList;
    }

    public static void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ba15272beac64223dbbb7d570edfea8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ba15272beac64223dbbb7d570edfea8e");
        } else {
            // Each call builds and registers a fresh instance, so calling register twice hands the
            // registry two handlers.
            PluginRegistry2.getInstance().registerHandler(new CacheValueHandler());
        }
    }

    /**
     * Expects map to carry a String "key" and a Boolean "update". A missing "update" unboxes null
     * and throws, and a null key throws in the string switch, both before any reply is sent.
     * Writes take their value from the "new" entry.
     */
    private void handleCacheValue(Map map, MessageResult<Object> result) {
        Object[] objArr = {map, result};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5b5a9fa73835ca75d4c153a03bbb8a3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5b5a9fa73835ca75d4c153a03bbb8a3d");
            return;
        }
        String key = (String) map.get("key");
        boolean update = ((Boolean) map.get("update")).booleanValue();
        // 65535 is the "no match" code, and any key not listed below keeps it and reaches the
        // default branch. Adding a key needs both an entry here and a matching case in the second
        // switch.
        char c = 65535;
        switch (key) {
            case "QCSDayNightMode":
                c = 7;
                break;
            case "QCSInstallNavigationApps":
                c = '\b';
                break;
            case "CleanedNavigationApp":
                c = 19;
                break;
            case "debugkit_mockLocation":
                c = 24;
                break;
            case "floatWindowSwitchKey":
                c = 2;
                break;
            case "QCSOpenNavigation":
                c = 5;
                break;
            case "QCSDriverSwitchCompanyTipKey":
                c = 20;
                break;
            case "blacklistSwitch":
                c = '\t';
                break;
            case "debugkit_mockLocMapType":
                c = 25;
                break;
            case "debugkit_mockNavMapType":
                c = 26;
                break;
            case "isReceivedBookingOrder":
                c = 18;
                break;
            case "OrderListPaymentNotified":
                c = 0;
                break;
            case "UserDefault_driverBizEnable":
                c = 22;
                break;
            case "QCSVirtualNumberFirstShowKey":
                c = 14;
                break;
            case "backGroundDialogCanShow":
                c = 1;
                break;
            case "floatDialogCanShow":
                c = 3;
                break;
            case "QCSShowBookingOrderTipKey":
                c = 21;
                break;
            case "debugkit_defaultNavConfig":
                c = 23;
                break;
            case "isChatEnable":
                c = 15;
                break;
            case "reportCustomerComplainEvent":
                c = '\f';
                break;
            case "cacheApplyPermissionResult":
                c = 17;
                break;
            case "settingUiConfig":
                c = 16;
                break;
            case "open3DTimestamp":
                c = 6;
                break;
            case "ExceptionStatusTips":
                c = 4;
                break;
            case "intelligentCustomerMapKey":
                c = '\n';
                break;
            case "ExceptionStatusEntry":
                c = 27;
                break;
            case "QCSDefaultNavigationApp":
                c = 11;
                break;
            case "intelligentCustomerService":
                c = '\r';
                break;
            case "intelligentCustomeServiceAppKey":
                c = 28;
                break;
        }
        // The config-backed keys, the navigation app list and the app info (codes 4, 8, 9, 10, 12,
        // 13, 15, 27, 28) ignore update and always reply with the current value.
        switch (c) {
            case 0:
                if (!update) {
                    // The stored flag is the inverse of the reply. An unset flag defaults to true,
                    // so a fresh install reads false. Writing new=true stores false, and the next
                    // read returns true.
                    result.success(Boolean.valueOf(!PreferenceStore.getDefault().getBoolean("order_payment_notified", true)));
                    return;
                }
                PreferenceStore.getDefault().putBoolean("order_payment_notified", !((Boolean) map.get("new")).booleanValue());
                result.success(Boolean.TRUE);
                return;
            case 1:
                if (!update) {
                    result.success(Boolean.valueOf(this.guidePermission.isBackgroundDialogCanShow()));
                    return;
                }
                this.guidePermission.updateBackgroundDialog();
                result.success(Boolean.TRUE);
                return;
            case 2:
                if (!update) {
                    result.success(Boolean.valueOf(PreferenceStore.getDefault().getBoolean("float_window_switch_key", false)));
                    return;
                }
                PreferenceStore.getDefault().putBoolean("float_window_switch_key", ((Boolean) map.get("new")).booleanValue());
                result.success(Boolean.TRUE);
                return;
            case 3:
                if (!update) {
                    result.success(Boolean.valueOf(this.guidePermission.isFloatDialogCanShow()));
                    return;
                }
                this.guidePermission.updateFloatDialog();
                result.success(Boolean.TRUE);
                return;
            case 4:
                // Read-only flag taken from the remote config object on each call, not from
                // preferences.
                result.success(Boolean.valueOf(ConfigManager2.getInstance().getConfig().showExceptionStatusTips));
                return;
            case 5:
                if (!update) {
                    result.success(Boolean.valueOf(NavigationHelper.getInstance().isOpenNavigation()));
                    return;
                }
                NavigationHelper.getInstance().setOpenNavigation(((Boolean) map.get("new")).booleanValue());
                result.success(Boolean.TRUE);
                return;
            case 6:
                if (!update) {
                    // Replies null to Flutter when nothing has been stored yet.
                    result.success(PreferenceStore.getDefault().getString("open_3d_timestamp", null));
                    return;
                }
                PreferenceStore.getDefault().putString("open_3d_timestamp", (String) map.get("new"));
                result.success(Boolean.TRUE);
                return;
            case 7:
                // Looks the service up again in case it was not yet available when the constructor
                // ran.
                if (this.dayNightManager == null) {
                    this.dayNightManager = Magnet.getService(DayNightManager.class);
                }
                if (this.dayNightManager == null) {
                    result.error("QCSDayNightMode failed", "mDayNightManager = null", "");
                    return;
                } else if (!update) {
                    // The mode travels as its integer value in both directions, and
                    // DayNightMode.fromValue maps the incoming int back to a mode.
                    result.success(Integer.valueOf(this.dayNightManager.getDayNightMode().getValue()));
                    return;
                } else {
                    this.dayNightManager.setDayNightMode(DayNightMode.fromValue(((Integer) map.get("new")).intValue()));
                    result.success(Boolean.TRUE);
                    return;
                }
            case '\b':
                result.success(FlutterUtils.getAvailableNavApps());
                return;
            case '\t':
                result.success(Boolean.valueOf(ConfigManager2.getInstance().getConfig().blacklistSwitch));
                return;
            case '\n':
                // This key replies with the whole device and session map built by sendAppInfo, not
                // with a single value.
                sendAppInfo(result);
                return;
            case 11:
                if (!update) {
                    // The lowercased enum name is the same spelling parseNavigationApp accepts, so
                    // a value read here can be written back unchanged. For example, Inner reads as
                    // "inner", and "inner" parses back to Inner.
                    result.success(NavigationHelper.getInstance().getDefaultNavigationApp().name().toLowerCase());
                    return;
                }
                // An unrecognised name is logged and stored as Inner, and the reply is still TRUE.
                NavigationHelper.getInstance().setDefaultNavigationApp(parseNavigationApp((String) map.get("new")));
                result.success(Boolean.TRUE);
                return;
            case '\f':
                result.success(Boolean.valueOf(ConfigManager2.getInstance().getConfig().reportCustomerComplainEvent));
                return;
            case '\r':
                result.success(Boolean.valueOf(ConfigManager2.getInstance().getConfig().intelligentCustomerService));
                return;
            case 14:
                // Delegated because the stored preference is inverted relative to the reply.
                handleVirtualNumberFirstShow(map, update, result);
                return;
            case 15:
                result.success(Boolean.valueOf(ConfigManager2.getInstance().getConfig().chatEnable));
                return;
            case 16:
                if (!update) {
                    // Stored as an opaque string. Flutter gets null if nothing has been stored
                    // yet.
                    result.success(PreferenceStore.getDefault().getString("setting_ui_config", null));
                    return;
                }
                PreferenceStore.getDefault().putString("setting_ui_config", (String) map.get("new"));
                result.success(Boolean.TRUE);
                return;
            case 17:
                if (!update) {
                    result.success(Boolean.valueOf(PreferenceStore.getDefault().getBoolean("has_permission", false)));
                    return;
                }
                PreferenceStore.getDefault().putBoolean("has_permission", ((Boolean) map.get("new")).booleanValue());
                result.success(Boolean.TRUE);
                return;
            case 18:
                if (!update) {
                    result.success(Boolean.valueOf(PreferenceStore.getDefault().getBoolean("isReceivedBookingOrder", false)));
                    return;
                }
                PreferenceStore.getDefault().putBoolean("isReceivedBookingOrder", ((Boolean) map.get("new")).booleanValue());
                result.success(Boolean.TRUE);
                return;
            case 19:
                if (!update) {
                    result.success(Boolean.valueOf(PreferenceStore.getDefault().getBoolean("CleanedNavigationApp", false)));
                    return;
                }
                PreferenceStore.getDefault().putBoolean("CleanedNavigationApp", ((Boolean) map.get("new")).booleanValue());
                result.success(Boolean.TRUE);
                return;
            case 20:
                if (!update) {
                    result.success(Boolean.valueOf(PreferenceStore.getDefault().getBoolean("show_provider_select_popup_window", false)));
                    return;
                }
                PreferenceStore.getDefault().putBoolean("show_provider_select_popup_window", ((Boolean) map.get("new")).booleanValue());
                result.success(Boolean.TRUE);
                return;
            case 21:
                if (!update) {
                    result.success(Boolean.valueOf(PreferenceStore.getDefault().getBoolean("key_book_order_has_shown", false)));
                    return;
                }
                // The write is one-way: the "new" entry is ignored and the flag is always set to
                // true, so this key can never be cleared through this handler.
                PreferenceStore.getDefault().putBoolean("key_book_order_has_shown", true);
                result.success(Boolean.TRUE);
                return;
            case 22:
                if (!update) {
                    result.success(Integer.valueOf(PreferenceStore.getDefault().getInt("userDefault_driverBizEnable", 0)));
                    return;
                }
                int driverBizEnable = ((Integer) map.get("new")).intValue();
                PreferenceStore.getDefault().putInt("userDefault_driverBizEnable", driverBizEnable);
                // Unlike the other writes, this one replies with the stored integer instead of
                // TRUE.
                result.success(Integer.valueOf(driverBizEnable));
                return;
            case 23:
                // The same lazy lookup is repeated in each debugkit case, and the first one that
                // succeeds fills the shared field for the rest.
                if (this.lbsDebugConfig == null) {
                    this.lbsDebugConfig = Magnet.getService(ILbsDebugConfig.class);
                }
                if (this.lbsDebugConfig == null) {
                    // Without the debug service this key replies with an empty string as a success
                    // rather than an error, so Flutter sees a blank config.
                    result.success("");
                    return;
                } else if (!update) {
                    result.success(this.lbsDebugConfig.getDefaultNavConfig());
                    return;
                } else {
                    this.lbsDebugConfig.setDefaultNavConfig((String) map.get("new"));
                    result.success(Boolean.TRUE);
                    return;
                }
            case 24:
                if (this.lbsDebugConfig == null) {
                    this.lbsDebugConfig = Magnet.getService(ILbsDebugConfig.class);
                }
                if (this.lbsDebugConfig == null) {
                    result.success("");
                    return;
                } else if (!update) {
                    result.success(this.lbsDebugConfig.getMockLocation());
                    return;
                } else {
                    // A null "new" clears the mock location by storing an empty string instead of
                    // null.
                    this.lbsDebugConfig.setMockLocation(map.get("new") == null ? "" : (String) map.get("new"));
                    result.success(Boolean.TRUE);
                    return;
                }
            case 25:
                if (this.lbsDebugConfig == null) {
                    this.lbsDebugConfig = Magnet.getService(ILbsDebugConfig.class);
                }
                if (this.lbsDebugConfig == null) {
                    // Without the debug service the map type reads as 0.
                    result.success(Integer.valueOf(0));
                    return;
                } else if (!update) {
                    result.success(Integer.valueOf(this.lbsDebugConfig.getMockLocMapType()));
                    return;
                } else {
                    // A null "new" resets the type to 0, while a non-Integer value throws on the
                    // cast.
                    this.lbsDebugConfig.setMockLocMapType(map.get("new") == null ? 0 : ((Integer) map.get("new")).intValue());
                    result.success(Boolean.TRUE);
                    return;
                }
            case 26:
                if (this.lbsDebugConfig == null) {
                    this.lbsDebugConfig = Magnet.getService(ILbsDebugConfig.class);
                }
                if (this.lbsDebugConfig == null) {
                    result.success(Integer.valueOf(0));
                    return;
                } else if (!update) {
                    result.success(Integer.valueOf(this.lbsDebugConfig.getMockNavMapType()));
                    return;
                } else {
                    // Same null-to-0 rule as the location map type.
                    this.lbsDebugConfig.setMockNavMapType(map.get("new") == null ? 0 : ((Integer) map.get("new")).intValue());
                    result.success(Boolean.TRUE);
                    return;
                }
            case 27:
                result.success(Boolean.valueOf(ConfigManager2.getInstance().getConfig().showExceptionStatusEntry));
                return;
            case 28:
                result.success(ConfigManager2.getInstance().getConfig().customerServiceAppKey);
                return;
            default:
                // Unknown keys are reported to Sniffer with the key in the event name and logged.
                // They are then answered with notImplemented, so the Flutter caller gets a
                // definite reply.
                Sniffer.getInstance().reportError("qcs_r", "flutter_module_method_channel", "cache_value_wrong_" + key, "cache value key:" + key);
                QcsLogger.e(LOG_TAG, "handleCacheValue key is not Implemented:" + key);
                result.notImplemented();
                return;
        }
    }

    /**
     * The preference records whether the prompt is still "first", the inverse of what is replied.
     * On a read, an unset or true value yields false (not yet shown). On a write, new=true stores
     * false so later reads return true, and the write itself always replies true.
     */
    private void handleVirtualNumberFirstShow(Map<String, Object> map, boolean update, MessageResult<Object> result) {
        // The boolean is boxed as a Byte of 1 or 0 for the dispatch argument array.
        Object[] objArr = {map, new Byte(update ? (byte) 1 : (byte) 0), result};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b5f215b4132310dbccece0bdf9ffe73", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b5f215b4132310dbccece0bdf9ffe73");
            return;
        }
        boolean shown = true;
        if (!update) {
            // Defaults to true, so a device that never wrote the flag reports the prompt as not
            // shown.
            if (PreferenceStore.getDefault().getBoolean("virtual_tel_no_is_first", true)) {
                shown = false;
            }
        } else {
            PreferenceStore.getDefault().putBoolean("virtual_tel_no_is_first", !((Boolean) map.get("new")).booleanValue());
        }
        result.success(Boolean.valueOf(shown));
    }

    /**
     * Replies with a map holding the current user's access token, the fixed system name "android",
     * Build.VERSION.RELEASE, the app version and the app name.
     */
    private void sendAppInfo(MessageResult<Object> result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf931f872c5b09d3a238a175127916d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf931f872c5b09d3a238a175127916d1");
            return;
        }
        String accessToken = UserCenter.getInstance().getUserManager().getToken();
        String sysVersion = Build.VERSION.RELEASE;
        String appVersion = AppInfo.getAppVersion();
        String appName = AppConfig.getInstance().getAppName();
        HashMap hashMap = new HashMap();
        hashMap.put("accessToken", accessToken);
        hashMap.put("sysName", "android");
        hashMap.put("sysVer", sysVersion);
        hashMap.put("appVer", appVersion);
        hashMap.put("appName", appName);
        CityLocation city = LocationManager2.getInstance().getCity();
        // locCity is added only when a city is known, as the id and name joined by an underscore,
        // and is otherwise absent. For example, id 10 and name "Hangzhou" give "10_Hangzhou".
        if (city != null) {
            hashMap.put("locCity", city.getCityId() + "_" + city.getCityName());
        }
        result.success(hashMap);
    }

    /**
     * Matching is case-insensitive, so "Inner", "inner" and "INNER" all give the same type. A null
     * appName throws on toLowerCase.
     */
    private NavigationAppType parseNavigationApp(String appName) {
        Object[] objArr = {appName};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59f8b9ceb1131694e8f90725a6b43a42", 4611686018427387904L)) {
            return (NavigationAppType) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59f8b9ceb1131694e8f90725a6b43a42");
        }
        String lowerCase = appName.toLowerCase();
        char c = 65535;
        // The hash code is compared first and equals then confirms the name, so only the four
        // exact lowercase names match. Any other string keeps 65535.
        int hashCode = lowerCase.hashCode();
        if (hashCode != -1427573947) {
            if (hashCode != 93498907) {
                if (hashCode != 98122262) {
                    if (hashCode == 100355670 && lowerCase.equals("inner")) {
                        c = 3;
                    }
                } else if (lowerCase.equals("gaode")) {
                    c = 2;
                }
            } else if (lowerCase.equals("baidu")) {
                c = 0;
            }
        } else if (lowerCase.equals("tencent")) {
            c = 1;
        }
        switch (c) {
            case 0:
                return NavigationAppType.Baidu;
            case 1:
                return NavigationAppType.Tencent;
            case 2:
                return NavigationAppType.GaoDe;
            case 3:
                return NavigationAppType.Inner;
            default:
                // Unknown names are logged and mapped to Inner rather than rejected, so the
                // caller's write still goes through.
                QcsLogger.e(LOG_TAG, "cacheValue,appName is wrong:" + appName);
                return NavigationAppType.Inner;
        }
    }

    @Override // xservicekit.handler.MessageHandler
    public final String service() {
        // Fixed service name reported to the handler framework alongside the message names.
        return "QcsrService";
    }

    @Override // xservicekit.handler.MessageHandler
    public final Object getContext() {
        // No context is kept, and setContext discards its argument, so this always returns null.
        return null;
    }

    @Override // xservicekit.handler.MessageHandler
    public final void setContext(Object context) {
    }
}
