/*
 * Static entry points that prefetch or change pages on an EHEnvironment and report the outcome
 * through a Callback2. prefetch, transPage and animateTrans call the environment directly on the
 * caller's thread. They pass any exception to ErrorReporter and then call onFailure; otherwise
 * they call onSuccess with null. transPageDelayed wraps the request in a TransTask instead and
 * posts it on a shared Handler, so the animated transition runs later through animateTrans.
 * registerListener stores a PageListener in a static map.
 */
package com.sankuai.ehcore.bridge;

import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.tools.ErrorReporter;

import java.util.HashMap;

@SuppressWarnings("unused")
public final class PageTransitions {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static HashMap<String, PageListener> listeners = new HashMap<>();
  /**
   * Built with the no-argument constructor when the class loads, so it posts to the Looper of the
   * thread that first uses PageTransitions; that thread must have a Looper or class initialisation
   * fails.
   */
  private static Handler handler = new Handler();

  /**
   * Every method in this class passes null to onSuccess, so the shown callers use it with T as
   * Void.
   */
  public interface Callback2<T> {
    void onSuccess(T result);

    void onFailure();
  }

  public interface PageListener {
    void sendEvent(EHEnvironment env, String eventName, Callback2 callback);

    void prefetch(EHEnvironment env, Callback2 callback);

    void transPage(EHEnvironment env, int offset, Callback2 callback);

    void transPageAnimated(EHEnvironment env, int offset, boolean animated, Callback2 callback);
  }

  public static void registerListener(EHEnvironment env, PageListener listener) {
    Object[] objArr = {env, listener};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // When a patch is reported for this method, the call goes to it and the map is left untouched.
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "88b26f754094a9a681a944ca5d51caa1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "88b26f754094a9a681a944ca5d51caa1");
    } else {
      listeners.put("", listener);
    }
  }

  public static void prefetch(EHEnvironment env, Callback2<Void> callback) {
    Object[] objArr = {env, callback};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d0f70d174b1d5952b487cf834d9b030e", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d0f70d174b1d5952b487cf834d9b030e");
      return;
    }
    // callback must not be null. onSuccess is called inside the try, so an exception it throws is
    // also caught, reported, and followed by onFailure.
    try {
      env.prefetch();
      callback.onSuccess(null);
    } catch (Exception e) {
      ErrorReporter.report(e);
      callback.onFailure();
    }
  }

  /***
   * 切换页面，仅翻页，不播放翻页动画
   * @param env       运行环境
   * @param offset    翻页量
   * @param callback  回调函数
   */
  public static void transPage(EHEnvironment env, int offset, Callback2<Void> callback) {
    Object[] objArr = {env, Integer.valueOf(offset), callback};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "aabcbdfe476853a6549dcb5c7d3cc7a9", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "aabcbdfe476853a6549dcb5c7d3cc7a9");
      return;
    }
    try {
      // Runs synchronously on the caller's thread, unlike transPageDelayed, which reaches the
      // environment only after a posted delay.
      env.transition(offset);
      callback.onSuccess(null);
    } catch (Exception e) {
      ErrorReporter.report(e);
      callback.onFailure();
    }
  }

  /**
   * Returns at once. After 20 ms on the shared handler's thread, the TransTask calls animateTrans,
   * so env.animateTransition and the callback run there. Any failure reaches only the callback,
   * never this caller.
   */
  public static void transPageDelayed(EHEnvironment env, int offset, boolean animated, Callback2<Void> callback) {
    Object[] objArr = {env, Integer.valueOf(offset), animated ? (byte) 1 : (byte) 0, callback};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7017ac36d04603b7226efc6b73e78b85", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7017ac36d04603b7226efc6b73e78b85");
      return;
    }
    Runnable task = TransTask.create(env, offset, animated, callback);
    handler.postDelayed(task, 20);
  }

  /***
   * 切换页面（动画的后半段）
   * @param env       运行环境
   * @param offset    翻页量
   * @param callback  回调函数
   * @param animated  是否播放动画
   */
  public static void animateTrans(EHEnvironment env, int offset, boolean animated, Callback2 callback) {
    Object[] objArr = {env, Integer.valueOf(offset), animated ? (byte) 1 : (byte) 0, callback};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "62faa3bfdc67780c053c14686936c673", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "62faa3bfdc67780c053c14686936c673");
      return;
    }
    // Every TransTask also ends up here, so delayed transitions report errors and call the
    // callback in the same way as direct calls.
    try {
      env.animateTransition(offset, animated);
      callback.onSuccess(null);
    } catch (Exception e) {
      ErrorReporter.report(e);
      callback.onFailure();
    }
  }
}
