package com.meituan.passport.exception;

/**
 * An error answer of the passport API: message, numeric code and error type.
 */
public class ApiException extends Exception {
    public final int code;
    public final String type;
    /** Set when the backend asks for a Yoda verification before the request can pass. */
    public String requestCode;

    public ApiException(String message, int code, String type) {
        super(message);
        this.code = code;
        this.type = type;
    }
}
