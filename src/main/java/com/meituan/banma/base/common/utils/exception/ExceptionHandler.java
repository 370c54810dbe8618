/*
 * Holds a process-wide exception listener and a hook for JSON exceptions, which gives back the
 * exception it receives unless a patch redirect takes the call.
 */
package com.meituan.banma.base.common.utils.exception;

import com.meituan.banma.base.common.utils.BmJsonException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionHandler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 异常调用类
     */
    public static ExceptionListener listener;
    //默认等级
    public static final int DEFAULT_LEVEL = 1;

    /**
     * 设置exception处理策略
     */
    public static void setListener(ExceptionListener l) {
        // Replaces any earlier listener, and passing null clears it.
        listener = l;
    }

    /**
     * 异常捕获
     *
     * @param e 异常
     */
    public static BmJsonException handleJsonException(BmJsonException e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Without a patch redirect, the same instance is returned unchanged.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f657d06a60be8730c5b5259afee41fdf", 4611686018427387904L) ? (BmJsonException) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f657d06a60be8730c5b5259afee41fdf") : e;
    }

}
