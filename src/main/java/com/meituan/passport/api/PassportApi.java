package com.meituan.passport.api;

import com.meituan.passport.pojo.Result;

import java.util.Map;

import rx.Observable;

/**
 * Token calls of the passport backend.
 */
public interface PassportApi {
    /** Trades the token for a new one (params of the request, the current token, the reason). */
    Observable<Result> refeshToken(Map<String, Object> params, String token, String reason);
}
