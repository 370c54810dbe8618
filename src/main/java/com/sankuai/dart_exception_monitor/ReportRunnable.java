/*
 * Builds and sends one crash log on whatever thread runs it. run collects fields from the
 * monitor's DeviceInfo into a map of optional fields. It adds the lastPage and optional_channel
 * entries from the extra map and a message of at most 100 characters. It then logs the full
 * crashInfo through Babel on channel fe_perf_babel_public with tag fmp. Several DeviceInfo lookups
 * are written out inline, each with its own redirect check, and some cache their result back into
 * DeviceInfo for later reports. It must be queued only after the monitor's deviceInfo is set, as
 * ExceptionMonitor.report and the plugin ensure.
 */
package com.sankuai.dart_exception_monitor;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class ReportRunnable implements Runnable {


    public static ChangeQuickRedirect changeQuickRedirect;

    public final ExceptionMonitor monitor;
    public final String crashInfo;
    public final Map mExtra;

    /**
     * Holds references only; nothing is read from the monitor until run.
     */
    public ReportRunnable(ExceptionMonitor dartMonitor, String info, Map extra) {
        monitor = dartMonitor;
        crashInfo = info;
        mExtra = extra;
    }

    @Override
    public final void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91ff41e776b30353152e06932af8a68e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91ff41e776b30353152e06932af8a68e");
            return;
        }
        // The complete crashInfo becomes the log body, while the map below carries only a
        // shortened copy as message.
        final Log.Builder builder = new Log.Builder(crashInfo);
        builder.reportChannel("fe_perf_babel_public");
        builder.tag("fmp");
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Each lookup calls getDeviceInfo again and assumes it is non-null, which holds because
        // callers check before queuing.
        map.put("token", ExceptionMonitor.getDeviceInfo(monitor).getToken());
        // platform is sent under both the platform and os keys.
        map.put("platform", ExceptionMonitor.getDeviceInfo(monitor).platform);
        map.put("appVersion", ExceptionMonitor.getDeviceInfo(monitor).getAppVersion());
        map.put("os", ExceptionMonitor.getDeviceInfo(monitor).platform);
        map.put("osVersion", ExceptionMonitor.getDeviceInfo(monitor).osVersion);
        map.put("sdkVersion", ExceptionMonitor.getDeviceInfo(monitor).sdkVersion);
        map.put("apkHash", ExceptionMonitor.getDeviceInfo(monitor).getApkHash());

        DeviceInfo info = ExceptionMonitor.getDeviceInfo(monitor);
        String network;
        // The network label is unknown when DeviceInfo has no context reference or it yields null;
        // otherwise it comes from NetworkUtils.getNetworkType on the application context.
        if (PatchProxy.isSupport(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "aa16d1f9fa04ab63e573eacf7f340681", 4611686018427387904L)) {
            network = (String) PatchProxy.accessDispatch(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "aa16d1f9fa04ab63e573eacf7f340681");
        } else if (info.contextRef != null) {
            Context context = info.contextRef.get();
            if (context != null) {
                if (PatchProxy.isSupport(new Object[]{context}, null, NetworkUtils.changeQuickRedirect, true, "1a2009cefac35325ea974e11981d712d", 4611686018427387904L)) {
                    network = (String) PatchProxy.accessDispatch(new Object[]{context}, null, NetworkUtils.changeQuickRedirect, true, "1a2009cefac35325ea974e11981d712d");
                } else {
                    // -101 means Wi-Fi, the other codes describe the mobile network
                    int networkType = NetworkUtils.getNetworkType(context.getApplicationContext());
                    // For example, code 2 maps to 3G and code 3 to 4G; -1 has its own fixed label,
                    // while 0 shares one with every code not listed, such as 5.
                    if (networkType != -101) {
                        switch (networkType) {
                            case -1:
                                network = "\u65e0";
                                break;
                            case 0:
                                network = "\u672a\u77e5";
                                break;
                            case 1:
                                network = "2G";
                                break;
                            case 2:
                                network = "3G";
                                break;
                            case 3:
                                network = "4G";
                                break;
                            default:
                                network = "\u672a\u77e5";
                                break;
                        }
                    } else {
                        network = "Wi-Fi";
                    }
                }
            } else {
                network = "unknown";
            }
        } else {
            network = "unknown";
        }
        map.put("network", network);

        info = ExceptionMonitor.getDeviceInfo(monitor);
        // City falls back to -1 when DeviceInfo has no AppInfo, matching the AppInfo default.
        map.put("city",
                PatchProxy.isSupport(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "6aef9dd26ea6e9ecf89bba47c66dfc85", 4611686018427387904L)
                ? ((Long) PatchProxy.accessDispatch(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "6aef9dd26ea6e9ecf89bba47c66dfc85")).longValue()
                : info.appInfo != null ? info.appInfo.getCityId() : -1L);
        map.put("uuid", ExceptionMonitor.getDeviceInfo(monitor).getUuid());

        info = ExceptionMonitor.getDeviceInfo(monitor);
        String deviceId;
        if (PatchProxy.isSupport(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "30988da7306637791d0ae56528cf22b2", 4611686018427387904L)) {
            deviceId = (String) PatchProxy.accessDispatch(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "30988da7306637791d0ae56528cf22b2");
        } else {
            // reload the device id while it is missing or still the placeholder
            if (TextUtils.isEmpty(info.deviceId) || TextUtils.equals(info.deviceId, "DeviceIdDefault")) {
                // The loaded value is written back into DeviceInfo, so later reports skip the
                // reload unless it again comes back empty or as the placeholder.
                info.deviceId = info.loadDeviceId();
            }
            deviceId = info.deviceId;
        }
        map.put("deviceId", deviceId);
        map.put("deviceProvider", ExceptionMonitor.getDeviceInfo(monitor).deviceProvider);

        info = ExceptionMonitor.getDeviceInfo(monitor);
        // With no AppInfo the app name is empty; otherwise AppInfo.getAppName reads the APP_NAME
        // meta-data.
        map.put("appName",
                PatchProxy.isSupport(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "d5505eaff7b6eddeca1ffc4937340a79", 4611686018427387904L)
                ? (String) PatchProxy.accessDispatch(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "d5505eaff7b6eddeca1ffc4937340a79")
                : info.appInfo != null ? info.appInfo.getAppName() : "");

        info = ExceptionMonitor.getDeviceInfo(monitor);
        String screen;
        if (PatchProxy.isSupport(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "68b1012410948f49a5a22164a7854e08", 4611686018427387904L)) {
            screen = (String) PatchProxy.accessDispatch(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "68b1012410948f49a5a22164a7854e08");
        } else if (!TextUtils.isEmpty(info.screen)) {
            screen = info.screen;
        } else if (info.contextRef != null) {
            Context context = info.contextRef.get();
            if (context != null) {
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                info.screen = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
                screen = info.screen;
            } else {
                screen = "";
            }
        } else {
            screen = "";
        }
        map.put("screen", screen);
        map.put("mccmnc", ExceptionMonitor.getDeviceInfo(monitor).getMccmnc());

        info = ExceptionMonitor.getDeviceInfo(monitor);
        // Channel and device model both come from AppInfo and default to empty strings, which is
        // also what the base AppInfo returns.
        map.put("channel",
                PatchProxy.isSupport(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "6ac3887384b9faf0090231a087806a9b", 4611686018427387904L)
                ? (String) PatchProxy.accessDispatch(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "6ac3887384b9faf0090231a087806a9b")
                : info.appInfo != null ? info.appInfo.getChannel() : "");
        // The same user id is sent under userId and optional_userID.
        map.put("userId", ExceptionMonitor.getDeviceInfo(monitor).getUserId());
        map.put("optional_userID", ExceptionMonitor.getDeviceInfo(monitor).getUserId());

        info = ExceptionMonitor.getDeviceInfo(monitor);
        // Uses the deprecated isAppForegroung, which forwards to isAppForeground unless
        // redirected; with no AppInfo the state is empty rather than foreground or background.
        map.put("applicationState",
                PatchProxy.isSupport(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "41b3a0e50491f682fe7c09e8b1accf77", 4611686018427387904L)
                ? (String) PatchProxy.accessDispatch(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "41b3a0e50491f682fe7c09e8b1accf77")
                : info.appInfo != null ? info.appInfo.isAppForegroung() ? "foreground" : "background" : "");

        info = ExceptionMonitor.getDeviceInfo(monitor);
        map.put("deviceModel",
                PatchProxy.isSupport(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "cd619d2cc148437532e6786def48175c", 4611686018427387904L)
                ? (String) PatchProxy.accessDispatch(new Object[0], info, DeviceInfo.changeQuickRedirect, false, "cd619d2cc148437532e6786def48175c")
                : info.appInfo != null ? info.appInfo.getDeviceModel() : "");
        try {
            // Only these two keys are copied from extra, so other entries sent from Dart are
            // dropped; a null extra adds neither, and any exception while reading it is ignored.
            if (mExtra != null && mExtra.containsKey("lastPage")) {
                map.put("lastPage", mExtra.get("lastPage"));
            }
            if (mExtra != null && mExtra.containsKey("optional_channel")) {
                map.put("optional_channel", mExtra.get("optional_channel"));
            }
        } catch (Exception exception) {

        }
        // message is capped at 100 characters: a 250-character crashInfo is cut to its first 100,
        // one of 100 or fewer is sent whole, and null gets a fixed text.
        if (crashInfo == null) {
            map.put("message", "empty crashInfo from dart crash");
        } else if (crashInfo.length() <= 100) {
            map.put("message", crashInfo);
        } else {
            map.put("message", crashInfo.substring(0, 100));
        }
        builder.optional(map);
        // The token is set on the builder as well as in the map.
        builder.token(ExceptionMonitor.getDeviceInfo(monitor).getToken());
        com.meituan.android.common.babel.Babel.log(builder.build());
    }
}
