/*
 * Keeps a shared static list of ExceptionHandler objects and, on the first registration, starts
 * SnareInitializer with that handler's application context and attaches one ExceptionListener.
 * When the listener fires, each registered handler whose filter is null or accepts the event gets
 * an optional CrashReport and an ExceptionEvent. The deprecated counter methods do nothing and
 * return zero.
 */
package com.meituan.snare;

import android.content.Context;

import java.util.ArrayList;

/**
 * 异常处理管理
 */
@Deprecated
public class ExceptionHandlerManager {
    /**
     * Taken from the first registered handler's application context; later registrations do not
     * replace it.
     */
    private static Context context;
    private static ArrayList<ExceptionHandler> handlers = new ArrayList<>();
    /**
     * Guards the handler list both in register/unregister and while the listener iterates it, so
     * the list cannot change mid-delivery.
     */
    private static final Object LOCK = new Object();
    private static boolean isInit = false;

    @Deprecated
    public static void reset(Context ctx, int types) {

    }

    @Deprecated
    public static int getCount(Context ctx, int types) {
        return 0;
    }

    @Deprecated
    public static void resetAll(Context ctx) {

    }

    @Deprecated
    public static int getTotalCount(Context ctx) {
        return 0;
    }

    @Deprecated
    public static void resetJNIExceptionCount(Context ctx) {

    }

    @Deprecated
    public static void resetJavaExceptionCount(Context ctx) {

    }

    @Deprecated
    public static int getJNIExceptionCount(Context ctx) {
        return 0;
    }

    @Deprecated
    public static int getJavaExceptionCount(Context ctx) {
        return 0;
    }

    public static void register(ExceptionHandler handler) {

        synchronized (LOCK) {
            handlers.add(handler);
            if (null == context) {
                // handler.context must be non-null when no context has been stored yet.
                context = handler.context.getApplicationContext();
            }
        }

        // Runs outside LOCK on every register; after the first run, isInit makes it return at
        // once.
        init();
    }

    public static void unregister(ExceptionHandler handler) {
        synchronized (LOCK) {
            handlers.remove(handler);
        }
    }

    /**
     * 初始化SnareInitializer并注册异常监听，只执行一次
     */
    private static void init() {

        if (isInit) {
            return;
        }

        SnareInitializer.getInstance().init(context, null);

        SnareInitializer.getInstance().addListener(new ExceptionListener() {
            @Override
            public void onException(String thread, boolean isCrash, boolean isJavaCrash) {
                synchronized (LOCK) {
                    for (ExceptionHandler handler : handlers) {
                        // 异常类型：1 为Java异常，2 为其它
                        if (null == handler.filter || handler.filter.accept(isJavaCrash ? 1 : 2, Thread.currentThread(), new Throwable(thread), handler)) {
                            CrashReport _crash = null;
                            if (null != handler.source) {
                                _crash = handler.source.createReport(handler);
                            }

                            // A Java crash gives type 1 and any other crash gives type 2; _crash
                            // stays null when the handler has no source.
                            ExceptionEvent appEvent = new ExceptionEvent(isJavaCrash ? 1 : 2, thread, AudioConfig.getInstance().getSessionId(), _crash, handler.count.get());
                            handler.onException(appEvent);
                        }
                    }
                }
            }
        });

        isInit = true;
    }
}
