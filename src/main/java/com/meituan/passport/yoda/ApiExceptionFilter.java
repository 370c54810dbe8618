/*
 * Adapts a YodaHelper.Checker into an ApiExceptionChecker, so a converter can ask whether a failed
 * API call should be retried. Each step first lets a registered patch redirect answer in its
 * place. Otherwise the retry decision goes to the checker's exceptionHandler, which receives only
 * the exception.
 */
package com.meituan.passport.yoda;

import com.meituan.passport.converter.ApiExceptionChecker;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ApiExceptionFilter implements ApiExceptionChecker {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once and kept for the filter's lifetime; isRetryable reads its exceptionHandler on every
     * call, so the checker must not be null unless a patch answers first.
     */
    private final YodaHelper.Checker checker;

    public ApiExceptionFilter(YodaHelper.Checker checkerArg) {
        this.checker = checkerArg;
    }

    public static ApiExceptionChecker create(YodaHelper.Checker checkerArg) {
        Object[] objArr = new Object[1];
        objArr[0] = checkerArg;
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When no patch claims the call, create just wraps the given checker in a new filter.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "29f6776a70a36cf7619f9c0f85c96c05", 4611686018427387904L) ? (ApiExceptionChecker) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "29f6776a70a36cf7619f9c0f85c96c05") : new ApiExceptionFilter(checkerArg);
    }

    @Override
    public final boolean isRetryable(ApiException apiException, boolean isNetError) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits the Object array that the patch hook
        // inspects.
        Object[] objArr = new Object[]{apiException, new Byte(isNetError ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a5977da38fefcdfba11840b395abe17", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a5977da38fefcdfba11840b395abe17")).booleanValue();
        }
        // the checker's delegate has its own patch hook before it hands the exception on
        Object[] checkerArgs = new Object[]{this.checker, apiException, new Byte(isNetError ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect checkerRedirect = YodaHelper.Checker.patchRedirect;
        if (PatchProxy.isSupport(checkerArgs, null, checkerRedirect, true, "624da80c7745e8f831708c284ef97aa8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(checkerArgs, null, checkerRedirect, true, "624da80c7745e8f831708c284ef97aa8")).booleanValue();
        }
        // isNetError is not used on this path; the result is whatever the handler returns for the
        // exception alone.
        return this.checker.exceptionHandler.handle(apiException);
    }
}
