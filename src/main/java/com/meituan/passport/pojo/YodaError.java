package com.meituan.passport.pojo;

import java.io.Serializable;

/**
 * The error part of a Yoda verification result.
 */
public class YodaError implements Serializable {
    public int code;
    public String message;
    public String requestCode;
}
