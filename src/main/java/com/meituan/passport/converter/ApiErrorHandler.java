package com.meituan.passport.converter;

import com.meituan.passport.exception.ApiException;

/**
 * Gets an API error of a passport request; true means it was handled.
 */
public interface ApiErrorHandler {
    boolean onError(ApiException exception, boolean isNetError);
}
