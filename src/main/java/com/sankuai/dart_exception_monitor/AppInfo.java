/*
 * Supplies host-app details to the crash monitor. Subclasses must give a token, a uuid and the
 * foreground state. User id, city id, apk hash, channel and device model default to empty or -1
 * unless overridden. The app name is read from the host package's meta-data under APP_NAME, using
 * the context that ExceptionMonitor.init stores.
 */
package com.sankuai.dart_exception_monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AppInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getToken();

    public abstract String getUuid();

    /***
     *
     * @Deprecated
     * A more functional interface has been added => isAppForeground
     *
     * 判断当前应用是否处于前台
     * @return true 表示应用处于前台
     */
    @Deprecated
    public boolean isAppForegroung() {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch supplies
        // the result and the body below is skipped; every method guarded this way in these files
        // follows the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7fd24ae9c0b9bc4f81da0f62deee9b4d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7fd24ae9c0b9bc4f81da0f62deee9b4d");
        }
        // Only forwards to isAppForeground, so overriding that method is enough; ReportRunnable
        // still calls this name.
        return isAppForeground();
    }

    public abstract boolean isAppForeground();

    /***
     * 方便地获取应用名
     * @return 应用名
     */
    public String getAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2176ffd136baed861e46632ec7ac3751", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2176ffd136baed861e46632ec7ac3751");
        }
        Context context = ExceptionMonitor.getInstance().getContext();
        // Before ExceptionMonitor.init has run there is no context, so the name is empty.
        if (context == null) {
            return "";
        }
        String strName = "";
        // Any failure in the lookup, such as a missing package entry or absent meta-data, leaves
        // the empty default.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            strName = applicationInfo.metaData.getString("APP_NAME");

        } catch (Throwable e) {

        }
        return strName;
    }

    /***
     * 返回用户 id
     * String 类型
     */
    public String getUserId() {
        return "";
    }

    /***
     * 城市 id
     * @return 城市 id
     */
    public long getCityId() {
        return -1L;
    }

    public String getApkHash() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getDeviceModel() {
        return "";
    }
}
