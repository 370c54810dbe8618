/*
 * Checked exception that signals a cancelled login; its four constructors pass message and cause
 * straight through to Exception.
 */
package com.meituan.passport.exception;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Thrown when a login is cancelled.
 */

public class LoginCancelException extends Exception {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LoginCancelException() {
    }

    public LoginCancelException(String message) {
        super(message);
    }

    public LoginCancelException(String message, Throwable cause) {
        super(message, cause);
    }

    public LoginCancelException(Throwable cause) {
        super(cause);
    }
}
