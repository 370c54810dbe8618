// Stand-in for the in-house Retrofit fork's HttpException: what an Observable of a body type gives
// for a non-2xx answer.
package com.sankuai.meituan.retrofit2;

public final class HttpException extends RuntimeException {

    public HttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
    }
}
