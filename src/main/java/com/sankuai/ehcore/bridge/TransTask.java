/*
 * Holds one deferred page transition: it captures the environment, offset, animation flag and
 * callback, and when it runs it forwards them unchanged to PageTransitions.animateTrans.
 * PageTransitions.transPageDelayed obtains one through create and posts it on its Handler with a
 * 20 ms delay.
 */
package com.sankuai.ehcore.bridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.module.core.EHEnvironment;

public final class TransTask implements Runnable {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * All four fields are final, so a task replays exactly the arguments it was built with, however
   * late it runs.
   */
  private final EHEnvironment core;
  private final int offset;
  private final boolean animated;
  private final PageTransitions.Callback2 callback;

  public TransTask(EHEnvironment core, int offset, boolean animated, PageTransitions.Callback2 callback) {
    this.core = core;
    this.offset = offset;
    this.animated = animated;
    this.callback = callback;
  }

  /**
   * Goes through the patch check first, which may return a different Runnable; otherwise it
   * returns a new TransTask holding the four arguments.
   */
  public static Runnable create(EHEnvironment core, int offset, boolean animated, PageTransitions.Callback2 callback) {
    Object[] objArr = {core, Integer.valueOf(offset), animated ? (byte) 1 : (byte) 0, callback};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "879a2b4c15e8cb5bef54718a0c25bab9", 4611686018427387904L)) {
      return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "879a2b4c15e8cb5bef54718a0c25bab9");
    }
    return new TransTask(core, offset, animated, callback);
  }

  @Override
  public void run() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b174855dba359b325b6893e055de8db6", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b174855dba359b325b6893e055de8db6");
      return;
    }
    PageTransitions.animateTrans(core, offset, animated, callback);
  }
}
