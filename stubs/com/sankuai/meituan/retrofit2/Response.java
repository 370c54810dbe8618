// Stand-in for the in-house Retrofit fork's Response: HTTP status plus the converted body.
package com.sankuai.meituan.retrofit2;

public final class Response<T> {
    private final int code;
    private final String message;
    private final T body;

    private Response(int code, String message, T body) {
        this.code = code;
        this.message = message;
        this.body = body;
    }

    public static <T> Response<T> success(int code, String message, T body) {
        return new Response<>(code, message, body);
    }

    /** A non-2xx answer: no body. */
    public static <T> Response<T> error(int code, String message) {
        return new Response<>(code, message, null);
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }
}
