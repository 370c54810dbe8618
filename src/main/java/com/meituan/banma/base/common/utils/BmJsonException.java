/*
 * Checked exception for JSON handling errors, built from either a cause or a message; it adds no
 * state of its own.
 */
package com.meituan.banma.base.common.utils;

import com.meituan.robust.ChangeQuickRedirect;

public class BmJsonException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BmJsonException(Throwable cause) {
        super(cause);
    }

    public BmJsonException(String message) {
        super(message);
    }
}
