package com.meituan.passport.converter;

import com.meituan.passport.exception.ApiException;

/**
 * Decides whether a failed request may be tried again.
 */
public interface ApiExceptionChecker {
    boolean isRetryable(ApiException exception, boolean isNetError);
}
