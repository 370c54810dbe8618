package com.meituan.banma.base.common.utils;

/** Thrown by JsonUtil when a string is not the JSON it was asked for. */
public class JsonException extends RuntimeException {
    public JsonException(Throwable cause) {
        super(cause);
    }

    public JsonException(String message) {
        super(message);
    }
}
