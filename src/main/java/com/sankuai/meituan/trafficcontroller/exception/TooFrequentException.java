/*
 * Unchecked exception signalling that a request was refused for coming too soon. The no-argument
 * form supplies a default message.
 */
package com.sankuai.meituan.trafficcontroller.exception;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 请求过于频繁异常
 */
public class TooFrequentException extends RuntimeException {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造器
     */
    public TooFrequentException() {
        this("Requests are too frequent");
    }

    /**
     * 构造器
     * @param message 错误信息
     */
    public TooFrequentException(String message) {
        super(message);
    }
}
