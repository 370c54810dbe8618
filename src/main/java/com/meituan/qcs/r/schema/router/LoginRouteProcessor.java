/*
 * Handles the Login scheme path by sending the driver back to the login screen. process claims
 * only SchemePath.Login and returns false for every other path. For Login it calls processLogin.
 * When no ILoginService is registered, processLogin opens the login page at once. Otherwise it
 * runs the service's logout2 call on the io scheduler, and LoginCheckCallback opens the login page
 * on the main thread whether that call responds or fails. openLoginPage clears the cached driver
 * data before starting the login router.
 */
package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: login scheme process
 */
public final class LoginRouteProcessor implements RouteProcessor {
  private static final String TAG = "LoginRouteProcessor";
  public static ChangeQuickRedirect patchRedirect;//Robust类变量，用于热修复

  @Override
  public final boolean process(@NonNull Context context, @NonNull Uri uri, @NonNull QcsRouter.SchemePath schemePath) {
    // A patch installed through patchRedirect takes over the call and supplies the boolean result.
    if (PatchProxy.isSupport(new Object[]{context, uri, schemePath}, this, patchRedirect, false, "fc07bf0406b15ab79f1bd2e5bc9d0670", 4611686018427387904L)) {
      return (boolean)PatchProxy.accessDispatch(new Object[]{context, uri, schemePath}, this, patchRedirect, false, "fc07bf0406b15ab79f1bd2e5bc9d0670");
    }
    if (schemePath == QcsRouter.SchemePath.Login) {
      QcsLogger.i(TAG, "LoginRouteProcessor processLogin");
      processLogin(context);
      // Returns true as soon as the work has started; the login page may open later, after the
      // asynchronous logout call ends.
      return true;
    }
    return false;
  }

  private void processLogin(final Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "4a8ad95765d09f2be487dd47af278205", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "4a8ad95765d09f2be487dd47af278205");
      return;
    }
    //首先判断自己是否登录
    final ILoginService service = ServiceLocator.getService(ILoginService.class);
    if (service == null) {
      // 登录模块，通过服务定位获取的是个null直接跳登录页
      openLoginPage(context);
    } else {
      // If logout2 emits nothing within 3 seconds, the timeout makes the Observable error instead
      // of waiting. subscribeOn moves the call onto the io scheduler, and observeOn delivers the
      // result to the callback on the main thread, where the login page is started.
      rx.Observable<Object> observable = service.logout2().timeout(3L, java.util.concurrent.TimeUnit.SECONDS)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread());
      // subscribe the callback to the login check
      observable.subscribe(new LoginCheckCallback(this, context));
    }
  }

  /**
   * 跳到登录页.
   *
   * @param context
   */
  void openLoginPage(final Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "95b934353abfaac9c6b4bd176f25d0b1", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "95b934353abfaac9c6b4bd176f25d0b1");
      return;
    }

    //打开登录页
    final ILoginRouter router = ServiceLocator.getService(ILoginRouter.class);
    // With no ILoginRouter registered nothing happens at all, and the driver data is left as it
    // was, because the reset sits inside this check.
    if (router != null) {
      //跳转登录页重置用户信息。
      DriverManager.getInstance().reset();
      router.start(context);
    }
  }

  /**
   * Subscriber for the logout2 result. It holds the processor and the Context until a result
   * arrives, so that it can open the login page then.
   */
  static final class LoginCheckCallback extends ApiCallback<Object> {
    public static ChangeQuickRedirect patchRedirect;
    public final LoginRouteProcessor processor;
    public final Context context;

    public LoginCheckCallback(final LoginRouteProcessor processor, final Context context) {
      this.processor = processor;
      this.context = context;
    }

    @Override
    public final void onResponse(final Object v) {
      if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "cd486eaa4a08d9b07e775b8219e4b524", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "cd486eaa4a08d9b07e775b8219e4b524");
        return;
      }
      // The emitted value is not inspected; any response leads to the login page.
      processor.openLoginPage(context);
    }

    @Override
    public final void onFailed(@NonNull final ApiException e) {
      if (PatchProxy.isSupport(new Object[]{e}, this, patchRedirect, false, "fb5aab97666a1f6bc9c171bf162fdb44", 4611686018427387904L)) {
        PatchProxy.accessDispatch(new Object[]{e}, this, patchRedirect, false, "fb5aab97666a1f6bc9c171bf162fdb44");
        return;
      }
      // A failure is only logged with its code and message, and the login page then opens just as
      // it does after a response.
      QcsLogger.i("LoginRouteProcessor", "reLogin error:" + e.code + ",msg:" + e.msg);
      processor.openLoginPage(context);
    }
  }
}
