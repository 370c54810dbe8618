package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LoginRouteProcessor$1 extends ApiCallback<Object> {
  public static ChangeQuickRedirect patchRedirect;
  public final LoginRouteProcessor processor;
  public final Context context;

  public LoginRouteProcessor$1(final LoginRouteProcessor processor, final Context context) {
    this.processor = processor;
    this.context = context;
  }

  @Override
  public final void onResponse(final Object v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "cd486eaa4a08d9b07e775b8219e4b524", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "cd486eaa4a08d9b07e775b8219e4b524");
      return;
    }
    processor.openLoginPage(context);
  }

  @Override
  public final void onFailed(@NonNull final ApiException e) {
    if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "fb5aab97666a1f6bc9c171bf162fdb44", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "fb5aab97666a1f6bc9c171bf162fdb44");
      return;
    }
    QcsLogger.i("LoginRouteProcessor", "reLogin error:" + e.code + ",msg:" + e.msg);
    processor.openLoginPage(context);
  }
}
