/*
 * Shows toasts from any thread by posting the work to the main looper, taking the text either from
 * a string resource or directly. Every public show method funnels into showToast, which drops the
 * request when the application is missing or the text is empty, and otherwise builds and shows the
 * Toast on the main thread. The last text shown is kept in a static field so failure logs,
 * including those from the handler wrapper, can include it. On Android 7.1 (N_MR1) only, each
 * toast's internal handler is wrapped so that exceptions raised while it handles messages are
 * logged instead of propagating.
 */
package com.meituan.banma.base.common.utils;

import android.app.Application;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.banma.base.common.AppBootstrap;
import com.meituan.banma.base.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public final class ToastUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "BmToast";
    /**
     * Bound to the main looper when the class loads, so posts from background threads still run on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set on the main thread just before each toast is created, and read through getContent for
     * log messages.
     */
    private static String content;

    public static String getContent() {
        return content;
    }

    /**
     * 显示短时间的Toast
     */
    public static void showResource(@StringRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, null,
                changeQuickRedirect, true,
                "aa574969bc1aa17432b1c670b12607c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, null, changeQuickRedirect,
                    true,
                    "aa574969bc1aa17432b1c670b12607c7");
        } else {
            // Always uses the short duration.
            showResourceWithDuration(resId, true);
        }
    }

    /**
     * 显示Toast
     */
    public static void showResourceWithDuration(@StringRes int resId, boolean lengthShort) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), (byte) 1}, null,
                changeQuickRedirect, true,
                "6c0babee2c2b7ac6f32ec45675cf8b8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), (byte) 1}, null,
                    changeQuickRedirect, true,
                    "6c0babee2c2b7ac6f32ec45675cf8b8b");
        } else {
            // The application comes from AppBootstrap. If it has not been set yet, nothing is
            // shown and only a log line is written.
            Application context = AppBootstrap.application;
            if (context == null) {
                Logger2.logMessage(TAG, "context is null!");
                return;
            }
            // If resId is not found, text stays empty and showToast then drops the request, so a
            // bad id shows nothing instead of throwing.
            CharSequence text = "";
            try {
                text = context.getResources().getText(resId);
            } catch (Resources.NotFoundException e) {
                Logger2.logThrowable(TAG, e);
            }
            // 按时长参数显示
            showToast(text, lengthShort, 0);
        }
    }

    /**
     * 显示短时间的Toast
     */
    public static void show(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, true,
                "c5d5d6fa0f278a664b6c036388614b81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, true,
                    "c5d5d6fa0f278a664b6c036388614b81");
        } else {
            // Gravity 0 keeps the platform's default position, because showToast applies gravity
            // only when it is above zero.
            showToast(text, true, 0);
        }
    }

    public static void showWithDuration(CharSequence text, boolean lengthShort) {
        if (PatchProxy.isSupport(new Object[]{text, (byte) 0}, null, changeQuickRedirect, true,
                "1b3b6c8acee5b3c217ef50a0d1b0228c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text, (byte) 0}, null, changeQuickRedirect, true,
                    "1b3b6c8acee5b3c217ef50a0d1b0228c");
        } else {
            // 按时长参数显示
            showToast(text, lengthShort, 0);
        }
    }

    /**
     * Checks the input on the caller's thread, then posts creation and display to the main
     * handler, copying the arguments into final locals for the Runnable. lengthShort true maps to
     * LENGTH_SHORT and false to LENGTH_LONG.
     */
    public static void showToast(CharSequence text, boolean lengthShort, int gravity) {
        if (PatchProxy.isSupport(new Object[]{text, lengthShort ? (byte) 1 : (byte) 0, gravity},
                null, changeQuickRedirect, true,
                "917d775b7e21177e5ea960a84d71421d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(
                    new Object[]{text, lengthShort ? (byte) 1 : (byte) 0, gravity}, null,
                    changeQuickRedirect, true,
                    "917d775b7e21177e5ea960a84d71421d");
            return;
        }
        final Application context = AppBootstrap.application;
        // TextUtils.isEmpty treats both null and zero-length text as empty, so neither is ever
        // posted.
        if (context == null || TextUtils.isEmpty(text)) {
            Logger2.logMessage(TAG, "context is null! content=" + text);
            return;
        }
        final CharSequence finalText = text;
        final boolean finalLengthShort = lengthShort;
        final int finalGravity = gravity;
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "fffdc76f7a5b490ad7f666acb8e4a75a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "fffdc76f7a5b490ad7f666acb8e4a75a");
                    return;
                }
                try {
                    // The text is recorded before makeText, so if building or showing fails the
                    // logs can still include it.
                    content = finalText.toString();
                    Toast toast = Toast.makeText(context, finalText,
                            finalLengthShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
                    // Gravity of zero or below leaves the default position; otherwise it is
                    // applied with zero x and y offsets.
                    if (finalGravity > 0) {
                        toast.setGravity(finalGravity, 0, 0);
                    }
                    // The hook runs after the toast is configured and before show, so the wrapper
                    // is in place before any message reaches the toast's handler.
                    applyToastCompat(toast);
                    toast.show();
                } catch (Exception e) {
                    Logger2.logError(TAG, "show toast fail! content=" + finalText);
                    Logger2.logThrowable(TAG, e);
                }
            }
        });
    }

    /**
     * Does nothing on any SDK level other than 25 (N_MR1). On that level the toast's internal
     * handler is wrapped by ToastCompat.hookToast.
     */
    public static void applyToastCompat(Toast toast) {
        if (PatchProxy.isSupport(new Object[]{toast}, null, changeQuickRedirect, true,
                "55288191f3c735fc3b3d5402e3b3870a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{toast}, null, changeQuickRedirect, true,
                    "55288191f3c735fc3b3d5402e3b3870a");
            return;
        }
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        ToastCompat.hookToast(toast);
    }

    /**
     * Uses reflection to reach Toast's private mTN object and that object's mHandler, and swaps
     * the handler for a wrapper. Both fields are looked up once in the static initializer. If
     * either lookup fails, the failure is logged and the field stays null, so hookToast later
     * throws inside its try block and only logs.
     */
    static final class ToastCompat {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final String TAG = "ToastCompatForApi25";
        private static Field toastTnField;
        private static Field handlerField;

        static {
            try {
                toastTnField = Toast.class.getDeclaredField("mTN");
                toastTnField.setAccessible(true);
                // mHandler is looked up on the declared type of mTN, not on Toast.
                Class<?> tnClass = toastTnField.getType();
                handlerField = tnClass.getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            } catch (Exception e) {
                Logger2.logThrowable(TAG, e);
            }
        }

        public ToastCompat() {
        }

        public static void hookToast(Toast toast) {
            if (PatchProxy.isSupport(new Object[]{toast}, null, changeQuickRedirect, true,
                    "fbdac258936dfc6c9eb1e7e4a4725e40", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{toast}, null, changeQuickRedirect, true,
                        "fbdac258936dfc6c9eb1e7e4a4725e40");
                return;
            }
            try {
                // Runs per toast: each call replaces that toast's current handler with a new
                // wrapper around it.
                Object tn = toastTnField.get(toast);
                Handler preHandler = (Handler) handlerField.get(tn);
                handlerField.set(tn, new ToastHandlerWrapper(preHandler));
            } catch (Exception e) {
                Logger2.logThrowable(TAG, e);
            }
        }

        /**
         * Handler that forwards messages to the original handler and catches any Exception it
         * throws, logging it with the last toast text. Its no-argument Handler constructor binds
         * it to the calling thread's looper. That is the main looper here, because hookToast runs
         * inside the Runnable posted by showToast.
         */
        static final class ToastHandlerWrapper extends Handler {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * The toast's original handler; every forwarded message is delegated to it.
             */
            private Handler target;

            public ToastHandlerWrapper(Handler handler) {
                if (PatchProxy.isSupport(new Object[]{handler}, this, changeQuickRedirect, false,
                        "4f8822149d6705ae1cf449d08f326b1b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{handler}, this, changeQuickRedirect,
                            false,
                            "4f8822149d6705ae1cf449d08f326b1b");
                } else {
                    this.target = handler;
                }
            }

            @Override
            public final void handleMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false,
                        "29cf815714de8b95006e3d99842fb232", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false,
                            "29cf815714de8b95006e3d99842fb232");
                    return;
                }
                try {
                    // This method is reached only by a direct call, since dispatchMessage below
                    // forwards to the target's dispatch rather than to this method.
                    target.handleMessage(msg);
                } catch (Exception e) {
                    Logger2.logError(TAG, "handleMessage fail! content=" + ToastUtil.getContent());
                    Logger2.logThrowable(TAG, e);
                }
            }

            @Override
            public final void dispatchMessage(Message msg) {
                if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false,
                        "270af72a4a258684f3a67cc12c97b239", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false,
                            "270af72a4a258684f3a67cc12c97b239");
                    return;
                }
                try {
                    // The Looper calls dispatchMessage on the handler a message was sent to.
                    // Delegating here therefore runs the original handler's callbacks and
                    // handleMessage inside this try block.
                    target.dispatchMessage(msg);
                } catch (Exception e) {
                    Logger2.logError(TAG, "dispatchMessage fail! content=" + ToastUtil.getContent());
                    Logger2.logThrowable(TAG, e);
                }
            }
        }
    }
}
