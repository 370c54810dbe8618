/*
 * Reflection mirror of android.os.Handler whose mCallback handle HCallbackStub uses to read and
 * replace the main handler's callback; because its name clashes with android.os.Handler, callers
 * write its full package.
 */
package com.meituan.qcs.r.android.hack.fixh.os;

import android.support.annotation.Keep;

import com.meituan.qcs.r.module.reflection.RefClass;
import com.meituan.qcs.r.module.reflection.RefObject;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class Handler {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Keep
    public static RefObject<android.os.Handler.Callback> mCallback;
    @Keep
    public static Class<?> TYPE = RefClass.load(Handler.class, "android.os.Handler");
}
