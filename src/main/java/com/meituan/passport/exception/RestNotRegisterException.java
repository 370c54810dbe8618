package com.meituan.passport.exception;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

/*
 * Thrown when the REST adapter hook has not been registered.
 */

public class RestNotRegisterException extends IOException {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RestNotRegisterException() {
        super("RestApapterHook not Registed");
    }


}
