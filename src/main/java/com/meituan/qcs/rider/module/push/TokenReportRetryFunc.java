/*
 * Builds the notification stream that retryWhen uses for the token report. Each error is first
 * checked by TokenReportRetryPredicate and then turned into a wait by TokenReportRetryDelay.
 */
package com.meituan.qcs.rider.module.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Func1;

public final class TokenReportRetryFunc implements Func1<Observable<? extends Throwable>, Observable<?>> {
  public static ChangeQuickRedirect quickRedirect;
  public final PushTokenReportTask parent;
  /**
   * Shared with TokenReportRetryPredicate through parent and decremented once for each error.
   */
  public final AtomicInteger retryCount;

  public TokenReportRetryFunc(PushTokenReportTask task, AtomicInteger atomicInteger) {
    this.parent = task;
    this.retryCount = atomicInteger;
  }

  @Override // rx.functions.Func1
  public final Observable<?> call(Observable<? extends Throwable> errors) {
    Object[] objArr = {errors};
    ChangeQuickRedirect changeQuickRedirect = quickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "615fd25dac38129a5fe96a63a5cdefef", 4611686018427387904L)) {
      return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "615fd25dac38129a5fe96a63a5cdefef");
    }
    // takeWhile completes the stream at the first error the predicate rejects, which ends the
    // retries, and any later errors are not examined.
    return errors.takeWhile(new TokenReportRetryPredicate(this)).flatMap(new TokenReportRetryDelay(this));
  }
}
