/*
 * Routes diagnostic reports from the streaming code to one process-wide CrashReport callback,
 * gated by the RtmpConfig that ConfigManager currently holds. reportMessage, reportJson and
 * reportCode send nothing until setCallback has stored a callback, and they drop a report when
 * isEnabled turns its key off. reportCode also drops codes that isCodeExcluded finds in the
 * config's list, and map payloads are turned into JSON with the shared GsonUtil instance.
 * reportEvent passes integer events straight through with no gating. Each method other than
 * setCallback and hasCallback first offers the call to PatchProxy and, when a patch claims it,
 * returns the patch's result instead.
 */
package com.meituan.rtmp.base.report;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.rtmp.base.GsonUtil;
import com.meituan.rtmp.base.config.ConfigManager;
import com.meituan.rtmp.base.config.RtmpConfig;

import java.util.Map;

public final class ReportGateway {
    public static final int CODE_OK = 200;
    public static final int CODE_ERROR_3031 = -3031;
    public static final int CODE_ERROR_3005 = -3005;
    public static final int CODE_ERROR_3006 = -3006;
    public static final int CODE_ERROR_3007 = -3007;
    public static final String BUSINESS_PATH = "business/";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every reporting method and replaced wholesale by setCallback; while it is null the
     * keyed report methods return without doing anything, and hasCallback reports exactly this
     * null check.
     */
    public static CrashReport callback;
    private static final String ROOT_PATH = "rtmp/xvoice/";
    private static final String FILE_PATH = "file/";
    private static final String INTERFACE_PATH = "interface/";

    public static void setCallback(CrashReport crashReport) {
        callback = crashReport;
    }

    public static boolean hasCallback() {
        return callback != null;
    }

    public static void reportEvent(int type, int code, int value) {
        Object[] objArr = {Integer.valueOf(type), Integer.valueOf(code), Integer.valueOf(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // PatchProxy.isSupport decides whether a replacement is registered for this method; if so,
        // accessDispatch runs it with the packed arguments and the code below is skipped, the same
        // guard every later method starts with.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "dd3c9f454123a1d2d30429c3323965ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "dd3c9f454123a1d2d30429c3323965ce");
            return;
        }
        // The event goes out as type, code, 0, 0, value, without the isEnabled and exclusion
        // checks that the keyed methods apply.
        callback.report(type, code, 0, 0, value);
    }

    public static String buildPath(String name, int type) {
        Object[] objArr = {name, Integer.valueOf(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        String path = null;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5028dee0f3dba363acfd2af54d420be9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5028dee0f3dba363acfd2af54d420be9");
        } else if (TextUtils.isEmpty(name)) {
            return "";
        } else {
            // Example: buildPath("x", 2) gives "rtmp/xvoice/interface/x" and type 3 gives
            // "rtmp/xvoice/business/x"; a type outside 1 to 3 matches no case, so path stays null
            // and null is returned, not "".
            switch (type) {
                case 1:
                    StringBuilder sb = new StringBuilder();
                    sb.append(ROOT_PATH);
                    sb.append(FILE_PATH);
                    sb.append(name);
                    path = sb.toString();
                    break;
                case 2:
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(ROOT_PATH);
                    sb2.append(INTERFACE_PATH);
                    sb2.append(name);
                    path = sb2.toString();
                    break;
                case 3:
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(ROOT_PATH);
                    sb3.append(BUSINESS_PATH);
                    sb3.append(name);
                    path = sb3.toString();
                    break;
            }
            return path;
        }
    }

    public static void reportMessage(String key, String message) {
        Object[] objArr = {key, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1b62274f19d5f895b5b15e9ad8e8b7c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1b62274f19d5f895b5b15e9ad8e8b7c1");
        } else if (callback != null && isEnabled(key)) {
            callback.report(key, message);
        }
    }

    public static void reportJson(String key, Map<String, Object> map) {
        Object[] objArr = {key, map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "62afd88e1c9e5f0b19edd88bc57d18fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "62afd88e1c9e5f0b19edd88bc57d18fa");
        } else if (callback != null && isEnabled(key)) {
            // With a null map the body stays "", so the report is still sent, just with an empty
            // body.
            String body = "";
            if (map != null) {
                body = GsonUtil.getInstance().toJson(map);
            }
            callback.report(key, body);
        }
    }

    public static void reportCode(String key, int code, Map<String, Object> map) {
        Object[] objArr = {key, Integer.valueOf(code), map};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9523fc10af77422fdf16dab1378f1282", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9523fc10af77422fdf16dab1378f1282");
        } else if (callback != null && isEnabled(key) && !isCodeExcluded(code)) {
            String body = "";
            if (map != null) {
                // The code is written into the caller's own map under "c", replacing any earlier
                // "c" value, so the map must be mutable; e.g. code -3005 with {"k":"v"} serializes
                // to JSON holding both "k":"v" and "c":-3005. With a null map the code is not sent
                // at all.
                map.put("c", Integer.valueOf(code));
                body = GsonUtil.getInstance().toJson(map);
            }
            callback.report(key, body);
        }
    }

    public static boolean isEnabled(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f7f76f897a13a84b0b08bb11c6934134", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f7f76f897a13a84b0b08bb11c6934134")).booleanValue();
        }
        RtmpConfig rtmpConfig = ConfigManager.getInstance().config;
        // A missing config or a null or empty key counts as enabled, so keyed reports flow before
        // any config has been loaded.
        if (rtmpConfig == null || TextUtils.isEmpty(key)) {
            return true;
        }
        // The "traffic" key has its own switch, openCarrierTraffic; every other key shares
        // openCarrier.
        if (key.equals("traffic")) {
            return rtmpConfig.openCarrierTraffic;
        }
        return rtmpConfig.openCarrier;
    }

    // true when the code is listed in the config's exclusion list
    public static boolean isCodeExcluded(int code) {
        Object[] objArr = {Integer.valueOf(code)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "469adb7d62d6b7338ebc563ae7621691", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "469adb7d62d6b7338ebc563ae7621691")).booleanValue();
        }
        RtmpConfig rtmpConfig = ConfigManager.getInstance().config;
        // No config, no list or an empty list means nothing is excluded; otherwise the list is
        // scanned in order and the first match returns true.
        if (rtmpConfig == null || rtmpConfig.excludeCodes == null || rtmpConfig.excludeCodes.length <= 0) {
            return false;
        }
        for (int excludedCode : rtmpConfig.excludeCodes) {
            if (code == excludedCode) {
                return true;
            }
        }
        return false;
    }
}
