package com.meituan.qcs.xchannel.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.qcs.xchannel.AudioPacket;
import com.meituan.qcs.xchannel.util.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Horn callback that acts only on enabled updates carrying a non-empty result. Anything else is
 * ignored without logging.
 */
public final class BaseConfig$1 implements HornCallback {
  public static ChangeQuickRedirect changeQuickRedirect;
  public final BaseConfig outer;

  public BaseConfig$1(BaseConfig config) {
    this.outer = config;
  }

  @Override
  public final void onChanged(boolean enabled, String result) {
    Object[] objArr = new Object[]{enabled?(byte)1:(byte)0, result};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // When a patch is registered for this method, it runs instead of the body below.
    if(PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "20de551874f831192f14287295489e4f", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "20de551874f831192f14287295489e4f");
    } else if(enabled && !TextUtils.isEmpty(result)) {
      XLog.writeNetworkLog("horn changed: " + result);
      // Posted to the AudioPacket handler rather than handled inline, so this callback returns at
      // once.
      AudioPacket.getHandler().post(new BaseConfig$1$1(this, result));
    }
  }
}
