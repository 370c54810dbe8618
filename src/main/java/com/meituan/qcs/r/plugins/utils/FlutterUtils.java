/*
 * Static helpers: removing a leading slash from a path, listing navigation choices from the map
 * apps AppInfo reports as installed, and running work on the main thread through one shared
 * main-looper Handler. Each public method first asks PatchProxy whether quickRedirect takes the
 * call and, if it does, returns the dispatched result instead of running the body.
 */
package com.meituan.qcs.r.plugins.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.qcs.r.module.toolkit.AppInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class FlutterUtils {
  public static ChangeQuickRedirect quickRedirect;
  private static final String TAG = "Utils-Flutter";
  /**
   * Created once at class load and bound to the main looper, so runnables posted from any thread
   * run on the UI thread in post order.
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  public static String stripLeadingSlash(String path) {
    if (PatchProxy.isSupport(new Object[]{path}, null, quickRedirect, true, "a71d6829fe5e1c453479f74a2b941c9a", 4611686018427387904L)) {return (String) PatchProxy.accessDispatch(new Object[]{path}, null, quickRedirect, true, "a71d6829fe5e1c453479f74a2b941c9a");}

    if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
      // Only the first slash is removed: "/a/b" becomes "a/b" and "//a" becomes "/a"; null, empty
      // or unslashed paths come back unchanged.
      return path.replaceFirst("/", "");
    }
    return path;
  }

  public static List<String> getAvailableNavApps() {
    if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "5680f329abaab2bf2092f7bec8c1053c", 4611686018427387904L)) {return (List<String>) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "5680f329abaab2bf2092f7bec8c1053c");}

    ArrayList<String> list = new ArrayList<>();
    // "inner" is always present and first, and the others follow in a fixed order, so with none
    // installed the list is just ["inner"].
    list.add("inner");
    if (AppInfo.isGaodeInstalled()) {
      list.add("gaode");
    }
    if (AppInfo.isBaiduInstalled()) {
      list.add("baidu");
    }
    if (AppInfo.isTencentInstalled()) {
      list.add("tencent");
    }
    return list;
  }

  /**
   * 在主线程执行
   *
   * @param runnable 方法体
   */
  public static void runOnMainThread(Runnable runnable) {
    if (PatchProxy.isSupport(new Object[]{runnable}, null, quickRedirect, true, "5e550260bdcade246a862fc4db09a42a", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{runnable}, null, quickRedirect, true, "5e550260bdcade246a862fc4db09a42a");return;}

    // On the main thread the runnable runs synchronously before this method returns; from any
    // other thread it is queued and runs later.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  public static boolean isEnabled() {
    if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "134b09b84e54a35a5bb9446f75f5f85b", 4611686018427387904L)) {return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "134b09b84e54a35a5bb9446f75f5f85b")).booleanValue();}

    return true;
  }
}
