/*
 * Chooses a login mode, 1 for single or 2 for dual, from a request parameter and PassportConfig
 * flags. Each static method first asks Robust's PatchProxy whether a patch takes the call and
 * returns the patched result if so. Otherwise the shared base rule applies: dual when
 * PassportConfig enables it, single otherwise. The request-based and override methods each add one
 * check ahead of that rule.
 */
package com.meituan.passport.utils;

import com.meituan.passport.PassportConfig;
import com.meituan.passport.pojo.request.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 登录相关的公共方法封装
 */
public final class PassportUtils {
  /**
   * Shared by all three methods, each of which passes it to PatchProxy to decide whether a patch
   * handles the call.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final int MODE_SINGLE = 1;
  private static final int MODE_DUAL = 2;

  public static int getOrderFragmentMode(BaseRequest baseRequest) {
    Object[] params = {baseRequest};
    ChangeQuickRedirect redirect = PassportUtils.changeQuickRedirect;
    // Robust hotfix hook: hand the call to a loaded patch if there is one
    if (PatchProxy.isSupport(params, null, redirect, true, "f7f60c1fc129c2d60cc9c854cd79571c", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(params, null, redirect, true, "f7f60c1fc129c2d60cc9c854cd79571c");
    }
    // Any non-null fromOrderFragment value forces dual mode before the config is read; a null
    // baseRequest throws NullPointerException here.
    if (baseRequest.getParam("fromOrderFragment") != null) {
      return MODE_DUAL;
    } else {
      if (PassportConfig.isDualModeEnabled()) {
        return MODE_DUAL;
      } else {
        return MODE_SINGLE;
      }
    }
  }

  public static int getDefaultMode() {
    Object[] params = new Object[0];
    ChangeQuickRedirect redirect = PassportUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(params, null, redirect, true, "107b15f9c2ce265f698664c3ff351c2e", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(params, null, redirect, true, "107b15f9c2ce265f698664c3ff351c2e");
    }
    if (PassportConfig.isDualModeEnabled()) {
      return MODE_DUAL;
    } else {
      return MODE_SINGLE;
    }
  }

  public static int getOverrideMode() {
    Object[] params = new Object[0];
    ChangeQuickRedirect redirect = PassportUtils.changeQuickRedirect;
    if (PatchProxy.isSupport(params, null, redirect, true, "5b8cdd41df397173e3a8e0110b634d79", 4611686018427387904L)) {
      return (Integer) PatchProxy.accessDispatch(params, null, redirect, true, "5b8cdd41df397173e3a8e0110b634d79");
    }
    // Forced single wins over the dual flag, so when both flags are true the result is 1, not 2.
    if (PassportConfig.isSingleModeForced()) {
      return MODE_SINGLE;
    } else {
      if (PassportConfig.isDualModeEnabled()) {
        return MODE_DUAL;
      } else {
        return MODE_SINGLE;
      }
    }
  }
}
