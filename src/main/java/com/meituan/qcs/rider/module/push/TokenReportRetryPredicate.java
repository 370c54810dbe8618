/*
 * Decides, for each failed token report, whether another attempt is allowed, based on the shared
 * retry counter and whether the user is still logged in.
 */
package com.meituan.qcs.rider.module.push;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class TokenReportRetryPredicate implements Func1<Throwable, Boolean> {
  public static ChangeQuickRedirect quickRedirect;
  public final TokenReportRetryFunc parent;

  public TokenReportRetryPredicate(TokenReportRetryFunc retryFunc) {
    this.parent = retryFunc;
  }

  @Override // rx.functions.Func1
  public final Boolean call(Throwable th) {
    Object[] objArr = {th};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "97ec8141371d10f3793ed0e7b1aa3ba0", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "97ec8141371d10f3793ed0e7b1aa3ba0");
    }
    // The counter is decremented before the login check, so an error while logged out still uses
    // up one count. Trace from 3: the first error gives 2 and retries, the second gives 1 and
    // retries, and the third gives 0 and stops, so at most two retries follow the first request.
    int decrementAndGet = this.parent.retryCount.decrementAndGet();
    boolean isLogin = DriverManager.getInstance().getDriver().isLogin();
    QcsLogger.log("PushTokenReporter", "retryCount:" + decrementAndGet + ",isLogin:" + isLogin);
    return Boolean.valueOf(decrementAndGet > 0 && isLogin);
  }
}
