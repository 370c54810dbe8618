/*
 * Maps each error that passes the retry predicate to a timer Observable. The timer's single
 * emission tells retryWhen to subscribe to the token report again.
 */
package com.meituan.qcs.rider.module.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public final class TokenReportRetryDelay implements Func1<Throwable, Observable<?>> {
  public static ChangeQuickRedirect quickRedirect;
  public final TokenReportRetryFunc parent;

  public TokenReportRetryDelay(TokenReportRetryFunc retryFunc) {
    this.parent = retryFunc;
  }

  /**
   * The throwable is not looked at, so every retry waits the same fixed time and the delay does
   * not grow between attempts.
   */
  @Override // rx.functions.Func1
  public final Observable<?> call(Throwable throwable) {
    Object[] objArr = {throwable};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "508833ce6c97b316c0dca657b86ca4aa", 4611686018427387904L)) {
      return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "508833ce6c97b316c0dca657b86ca4aa");
    }
    // next attempt after one second
    return Observable.timer(1L, TimeUnit.SECONDS);
  }
}
