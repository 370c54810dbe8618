package com.meituan.rtmp.base.net.convert;

/** The voice service answered with an error code (code 3: not authorised / stream gone). */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
