package com.meituan.passport.yoda;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Yoda hooks of passport requests.
 */
public final class YodaHelper {
    private YodaHelper() {
    }

    /** Handles an API error; true when the request may be retried afterwards. */
    public interface RetryHandler {
        boolean handle(ApiException exception);
    }

    /** Pairs the retry decision (exceptionHandler) with a request. */
    public static class Checker {
        public static ChangeQuickRedirect patchRedirect;
        public final RetryHandler exceptionHandler;

        public Checker(RetryHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
        }
    }
}
