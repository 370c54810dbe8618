package com.meituan.android.yoda.retrofit;

import java.io.Serializable;

/**
 * An error answer of the verification service. A non-null requestCode means the service asks for
 * another verification step under that code.
 */
public class Error implements Serializable {
    public int code;
    public String message;
    public String requestCode;
    /** 1 once the user has been shown this error. */
    public int YODErrorUserInteractionKey;

    public Error() {
    }

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
