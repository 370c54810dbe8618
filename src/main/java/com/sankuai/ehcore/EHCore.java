/*
 * Keeps the library's process-wide state in static fields and sets it up in one pass. init stores
 * the context and config, then makes the Horn, DebugSwitch, ErrorReporter and HornConfig set-up
 * calls in that order, and finally registers the JavaScript bridge handlers. Other code reads the
 * stored context, config, start time and flag through the static getters. setAppContext can swap
 * the context later without repeating any set-up.
 */
package com.sankuai.ehcore;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.common.horn.Horn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.bridge.knb.EHGetInfoJsHandler;
import com.sankuai.ehcore.bridge.knb.EHPrefetchApiJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceOpenJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceReportJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceShowJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceShowSkeletonJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceTransCompleteJsHandler;
import com.sankuai.ehcore.bridge.knb.EnhanceTransJsHandler;
import com.sankuai.ehcore.debug.DebugSwitch;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.tools.ErrorReporter;

public final class EHCore {
  /**
   * Every method below first asks PatchProxy about a patch through this field; when one is
   * reported, the method's own body is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Written only by init and setAppContext, so getAppContext returns null until one of them has
   * run.
   */
  private static Context appContext;
  /**
   * Wall-clock milliseconds from System.currentTimeMillis, taken at the start of the most recent
   * init; stays 0 if init never ran.
   */
  private static long initTime;
  /**
   * Becomes true as soon as init starts its steps and goes back to false only when a step throws.
   */
  private static boolean initialized;
  private static Config config;

  /**
   * A null config is stored as is. Context, flag and time are set before the sub-steps run. If a
   * later step throws, the exception is logged, the remaining steps are skipped, and
   * initialized is set back to false. Calling init again repeats every step.
   */
  public static void init(@NonNull Context appContext, Config config) {
    Object[] objArr = {appContext, config};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // When a patch is reported for this method, the call goes to it and none of the steps below
    // run.
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "80d3d8e9142dd31cd990ceacf97e15ec", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "80d3d8e9142dd31cd990ceacf97e15ec");
      return;
    }
    try {
      EHCore.appContext = appContext;
      EHCore.config = config;
      // The flag is raised before the set-up calls, so isInitialized already reports true while
      // they are still running.
      initialized = true;
      initTime = System.currentTimeMillis();

      com.meituan.metrics.speedmeter.b speedTimer = com.meituan.metrics.speedmeter.b.a("eh_init_total");
      Horn.init(appContext);
      speedTimer.f("eh_horn_init");
      DebugSwitch.getInstance().scheduleInit(appContext);
      ErrorReporter.init(appContext);
      speedTimer.f("eh_env_init");
      HornConfig.init(appContext);
      speedTimer.f("eh_service_init");
      // Handler registration comes last, so an exception in any earlier call, for example
      // HornConfig.init, leaves all eight bridge names unregistered.
      registerJsHandlers();
      speedTimer.f("eh_js_init").c();
    } catch (Exception e) {
      initialized = false;
      Log.e("EHCore", "init failed", e);
    }
  }

  /**
   * Replaces only the stored context; config, flag and init time keep their values and no set-up
   * call runs again.
   */
  public static void setAppContext(Context context) {
    appContext = context;
  }

  public static Context getAppContext() {
    return appContext;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static long getInitTime() {
    return initTime;
  }

  /**
   * Binds eight bridge method names, each starting with "eh.", to their handler classes. The last
   * four calls pass an extra string to the factory before the class.
   */
  private static void registerJsHandlers() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ea2fa570c867a7b66c2b1eadc6d4765c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ea2fa570c867a7b66c2b1eadc6d4765c");
      return;
    }
    JsHandlerFactory.registerJsHandler("eh.show", EnhanceShowJsHandler.class);
    JsHandlerFactory.registerJsHandler("eh.open", EnhanceOpenJsHandler.class);
    JsHandlerFactory.registerJsHandler("eh.trans", EnhanceTransJsHandler.class);
    JsHandlerFactory.registerJsHandler("eh.transComplete", EnhanceTransCompleteJsHandler.class);
    JsHandlerFactory.registerJsHandler("eh.showSkeleton", "oGmdnqbVdmukXt7WKoRP23CDyswAVNBSOZ/oNYE/X8pBZPcZy1yrcr3LVRFWK1HJ0oTqruPTckJzHPREZ4NKYQ==", EnhanceShowSkeletonJsHandler.class);
    JsHandlerFactory.registerJsHandler("eh.report", "NbWIpuxRoSy0Wu/NhjoYuUzG3WXy42LtwwfxA5fPH8mxuEEUKe9YkHUidWADKgJHqTr6lQHSYU3rGe2CPoAmPQ==", EnhanceReportJsHandler.class);
    JsHandlerFactory.registerJsHandler("eh.getInfo", "cZbErg3BIUx7LytqrbqEGWaW6xvA0FTWM8q10Tp2G0U2vGuWgYoMJgA/ipx5IlE4nHRJYUz2t/69wrwZhsc9TA==", EHGetInfoJsHandler.class);
    JsHandlerFactory.registerJsHandler("eh.prefetchApi", "fcAr+GsE7DntIZDABNnV+ua5UEoKK8YWVILZU3PAnob67IzFLn+AoHDI//0oE6ULC6f0FOXIeu63RQWufZdwyA==", EHPrefetchApiJsHandler.class);
  }

  /**
   * Supplied by the host app through init. getConfig hands it back unchanged, so it returns null
   * if init was given null or has not run.
   */
  public interface Config {
    String getAppPackageName();

    String getAppVersion();
  }

  public static Config getConfig() {
    return config;
  }
}
