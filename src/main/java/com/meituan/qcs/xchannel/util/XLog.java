/*
 * Static logging facade whose console-style methods act only while debugEnabled is set, while
 * writeNetworkLog also writes the message to LoganStore with an "XChannel:" prefix. Each logging
 * method first checks for a hot patch, and the shorter logThrowable overloads funnel into the
 * three-argument form with TAG as the tag.
 */
package com.meituan.qcs.xchannel.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class XLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag supplied by the logThrowable overloads that take no tag.
     */
    private static final String TAG = "XChannel";
    /**
     * False until setDebugEnabled(true) is called.
     */
    private static boolean debugEnabled;

    /**
     * Only writer of debugEnabled; CarrierReporter reads the flag through isDebugEnabled to decide
     * whether to echo its JSON.
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void e(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Shared pattern in each logging method: when PatchProxy.isSupport reports a patch,
        // accessDispatch runs it and the debug-gated body below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "17dac0a2ac06ac779a47126f44ea2cc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "17dac0a2ac06ac779a47126f44ea2cc6");
        } else if (debugEnabled) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void w(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "6283e77d12b3c735ea09b23c0d2c6c77", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "6283e77d12b3c735ea09b23c0d2c6c77");
        } else if (debugEnabled) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void i(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0934a865098efcacf9818914f77698aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0934a865098efcacf9818914f77698aa");
        } else if (debugEnabled) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Object[] objArr = {tag, msg, throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "80a10b1fe675b963085fa0e68a8eef17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "80a10b1fe675b963085fa0e68a8eef17");
        } else if (debugEnabled) {
            TextUtils.isEmpty(msg);
        }
    }

    public static void w(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "256bbd6331ddb70a42f52c9237ec163c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "256bbd6331ddb70a42f52c9237ec163c");
        } else if (debugEnabled) {
            TextUtils.isEmpty(message);
        }
    }

    public static void i(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "5db4794eb5a2fa6fa7f17e6bbb773099", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "5db4794eb5a2fa6fa7f17e6bbb773099");
        } else if (debugEnabled) {
            TextUtils.isEmpty(message);
        }
    }

    public static void e(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "f44a39b42dead225d5f179e2f1ab0075", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "f44a39b42dead225d5f179e2f1ab0075");
        } else if (debugEnabled) {
            TextUtils.isEmpty(message);
        }
    }

    public static void logThrowable(String tag, Throwable throwable, String message) {
        Object[] objArr = {tag, throwable, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "558dfe6e89d421fea183033c570f596f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "558dfe6e89d421fea183033c570f596f");
        } else if (debugEnabled) {
            // A null throwable is routed to i with an empty " throwable=" suffix, so
            // logThrowable(tag, null, "x") becomes i(tag, "x throwable=").
            if (throwable == null) {
                i(tag, message + " throwable=");
                return;
            }
            TextUtils.isEmpty(message + " throwable=" + throwable.getMessage());
        }
    }

    public static void logThrowable(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "66715b8d2d9afde10757ef1a87f4bd67", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "66715b8d2d9afde10757ef1a87f4bd67");
        } else {
            // Uses TAG and an empty message, so a null throwable here reaches i as i(TAG, "
            // throwable=").
            logThrowable(TAG, throwable, "");
        }
    }

    public static void logThrowable(Throwable throwable, String message) {
        Object[] objArr = {throwable, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "649ebee40cf87a3eaec25205ffe7488e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "649ebee40cf87a3eaec25205ffe7488e");
        } else {
            // Same as the overload above, but keeps the caller's message.
            logThrowable(TAG, throwable, message);
        }
    }

    public static void writeNetworkLog(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "7024c265a85885c9dd54dafa9969dc94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "7024c265a85885c9dd54dafa9969dc94");
            return;
        }
        // The debug-gated w runs first; the LoganStore write below happens regardless of
        // debugEnabled.
        w(message);
        // Any exception from LoganStore.write is caught and dropped, so a failed network log never
        // propagates to callers such as PushManager.
        try {
            // "push init" is stored as "XChannel:push init"; the second argument is passed through
            // unchanged.
            com.dianping.networklog.LoganStore.write("XChannel:" + message, 3);
        } catch (Exception e) {
        }
    }
}
