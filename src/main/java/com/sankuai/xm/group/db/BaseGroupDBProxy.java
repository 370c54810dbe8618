package com.sankuai.xm.group.db;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.log.ExceptionHandler;

/** Shared by the group tables' proxies: turns a result code into the callback's answer. */
public abstract class BaseGroupDBProxy {
    /** Code 0 is success; any other code fails the callback and is logged with the operation. */
    public final <T> void notifyResult(Callback<T> callback, T value, int code, String operation) {
        if (code != 0) {
            ExceptionHandler.e(getClass(), operation + " failed, code " + code);
        }
        if (callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess(value);
        } else {
            callback.onFailure(code, operation + " failed");
        }
    }
}
