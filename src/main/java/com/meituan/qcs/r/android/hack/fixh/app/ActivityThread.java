/*
 * Reflection mirror of android.app.ActivityThread and its inner class H, with static handles named
 * after the framework members. HCrashGuard calls currentActivityThread, HCallbackStub reads mH to
 * get the main handler, and H.SCHEDULE_CRASH and H.SERVICE_ARGS supply message codes. The Keep
 * annotations stop shrinking tools from removing or renaming these members.
 */
package com.meituan.qcs.r.android.hack.fixh.app;

import android.os.Handler;
import android.support.annotation.Keep;

import com.meituan.qcs.r.module.reflection.RefClass;
import com.meituan.qcs.r.module.reflection.RefObject;
import com.meituan.qcs.r.module.reflection.RefStaticInt;
import com.meituan.qcs.r.module.reflection.RefStaticMethod;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ActivityThread {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Keep
    public static RefStaticMethod currentActivityThread;
    @Keep
    public static RefObject<Handler> mH;
    @Keep
    public static Class<?> TYPE = RefClass.load(ActivityThread.class, "android.app.ActivityThread");

    @Keep
    public static class H {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Keep
        public static RefStaticInt SCHEDULE_CRASH;
        @Keep
        public static RefStaticInt SERVICE_ARGS;
        @Keep
        public static Class<?> TYPE = RefClass.load(H.class, "android.app.ActivityThread$H");
    }
}
