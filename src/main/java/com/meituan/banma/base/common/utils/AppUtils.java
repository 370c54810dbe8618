/*
 * Reads app and device facts through the Android platform: manifest meta-data, the debuggable
 * flag, and whether a vendor BuildEx class reports the HARMONY_OS brand. It also reads system
 * properties reflectively; getHarmonyOsVersion is a thin call to getHarmonyOsProp with a fixed
 * property key. Each method first offers the call to PatchProxy and returns the dispatched result
 * when changeQuickRedirect handles it. Otherwise, methods that can fail log the error and return a
 * fallback value instead of throwing.
 */
package com.meituan.banma.base.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.banma.base.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Method;

public final class AppUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "AppUtils";

    private static final String HARMONY_OS = "harmony";


    public static Object getMetaData(Context context, String key) {
        Object[] objArr = {context, key};
        Object value = null;
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "a2d801155e29f3996185491012cbfeae", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, null, redirect, true, "a2d801155e29f3996185491012cbfeae");
        }
        try {
            // 128 is PackageManager.GET_META_DATA; without it metaData would be null. A missing
            // package, or a null metaData bundle when the manifest declares none, lands in the
            // catch and leaves value null.
            value = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.get(key);
        } catch (Exception e) {
            Logger2.error("getMetaData", e.toString());
        }
        // Missing keys and lookup failures both return the empty string, never null. Found values
        // keep their own type, e.g. an Integer for a numeric meta-data entry.
        if (value == null) {
            return "";
        }
        return value;
    }


    public static boolean isDebuggable(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "97fdc2fcf3e0de402a555e4683fb168a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, redirect, true, "97fdc2fcf3e0de402a555e4683fb168a")).booleanValue();
        }
        // Flag 2 is ApplicationInfo.FLAG_DEBUGGABLE. A null context or a null ApplicationInfo
        // gives false instead of throwing.
        return context != null && context.getApplicationInfo() != null && (context.getApplicationInfo().flags & 2) != 0;
    }


    public static boolean isHarmonyOs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "990a65280119c38b0cdcdb5ca3e36802", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, redirect, true, "990a65280119c38b0cdcdb5ca3e36802")).booleanValue();
        }
        try {
            // If any step fails, e.g. the class or getOsBrand does not exist on the device,
            // control goes to the catch and the method returns false.
            Class<?> loadClass = ReflectUtil.loadClass("com.huawei.system.BuildEx");
            Method method = loadClass.getMethod("getOsBrand");
            ClassLoader classLoader = loadClass.getClassLoader();
            // only trust BuildEx when it comes from the boot class loader
            if (classLoader != null && classLoader.getParent() == null) {
                Logger2.info(TAG, "classLoader is " + classLoader.toString());
                // getOsBrand is invoked as a static method, so the loadClass argument serves only
                // as an ignored receiver. Only an exact match with HARMONY_OS gives true; a null
                // brand gives false.
                return HARMONY_OS.equals(method.invoke(loadClass));
            }
        } catch (Throwable th) {
            Logger2.error(TAG, "the process of determining whether a system is Harmony OS failed ");
        }
        // Also reached when the class loader check fails, so a BuildEx from any other loader
        // yields false.
        return false;
    }


    public static String getHarmonyOsVersion() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "a5d3901a0fb9f51a7b1989eb3df051bf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "a5d3901a0fb9f51a7b1989eb3df051bf");
        }
        // An unset property yields the empty default.
        return getHarmonyOsProp("hw_sc.build.platform.version", "");
    }


    public static String getHarmonyOsProp(String key, String defaultValue) {
        Object[] objArr = {key, defaultValue};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "57f23a6a674383591c07b276001ddc98", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, redirect, true, "57f23a6a674383591c07b276001ddc98");
        }
        try {
            // SystemProperties is a hidden platform class, so it is reached by reflection rather
            // than imported.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            if (cls != null) {
                // get(String) is static, so the receiver cls is ignored. An empty or null value
                // falls back to defaultValue; e.g. get returning "" for an unset key makes
                // getHarmonyOsVersion return "".
                String value = (String) cls.getDeclaredMethod("get", String.class).invoke(cls, key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
                return defaultValue;
            }
            Logger2.error(TAG, "obtained clazz is null in getHarmonyOSProps()");
            return "";
        } catch (Throwable th) {
            Logger2.error(TAG, "acquire harmony os version failed");
            // Reflection failures, such as the method being absent, return the caller's default.
            return defaultValue;
        }
    }
}
