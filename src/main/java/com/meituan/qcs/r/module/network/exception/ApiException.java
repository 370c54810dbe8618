package com.meituan.qcs.r.module.network.exception;

/**
 * A failed API call: the backend's error code and message (code != 0 in the answer), or a local
 * code for a failure before an answer (-1 no usable answer, -2 transport failure).
 */
public class ApiException extends RuntimeException {

    public static final int CODE_EMPTY = -1;

    public static final int CODE_NETWORK = -2;

    public final int code;

    public final String msg;

    /** The answer's data as JSON text, or null. */
    public final String data;

    public ApiException(int code, String msg) {
        this(code, msg, null);
    }

    public ApiException(int code, String msg, String data) {
        super("code=" + code + ", msg=" + msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /** The text to show the user: the backend's message, or the code when it sent none. */
    public String formatErrorMessage() {
        return msg == null || msg.isEmpty() ? "error " + code : msg;
    }

    /** The ApiException a failure stands for: itself, or a transport failure. */
    public static ApiException from(Throwable t) {
        if (t instanceof ApiException) {
            return (ApiException) t;
        }
        if (t != null && t.getCause() instanceof ApiException) {
            return (ApiException) t.getCause();
        }
        return new ApiException(CODE_NETWORK, t == null ? null : t.getMessage());
    }
}
