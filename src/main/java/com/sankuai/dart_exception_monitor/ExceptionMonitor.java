/*
 * Holds the process-wide monitor state: a lazily created singleton that init fills once with the
 * application context, the host AppInfo and a DeviceInfo built from both. report and the plugin
 * both read deviceInfo to decide whether a crash can be sent, and then hand it to a ReportRunnable
 * on TaskExecutor.
 */
package com.sankuai.dart_exception_monitor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * @description: 异常监控入口类
 */
public class ExceptionMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "fmp";
    private static final String sdkName = "DartMonitor";

    public Context context;

    public AppInfo appInfo;

    public DeviceInfo deviceInfo;

    private static ExceptionMonitor instance;

    /**
     * Static accessor used by ReportRunnable and the plugin; it gives null until init has run.
     */
    public static DeviceInfo getDeviceInfo(ExceptionMonitor monitor) {
        return monitor.deviceInfo;
    }

    public final Context getContext() {
        return this.context;
    }

    /***
     * 所有的方法需要在该函数之后才可以使用
     * @return DartExceptionMonitor代表的单例
     */
    public static ExceptionMonitor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6134fbb0e18286d178fa96d42e24b00f", 4611686018427387904L)) {
            return (ExceptionMonitor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6134fbb0e18286d178fa96d42e24b00f");
        }
        // Double-checked creation: the lock is taken only while no instance exists, and the second
        // check stops two threads that both saw null from each creating one.
        if (null == instance) {
            synchronized (ExceptionMonitor.class) {
                if (null == instance) {
                    instance = new ExceptionMonitor();
                }
            }
        }
        return instance;
    }

    /***
     *
     * @param context android 中的Context
     * @param appInfo 实现appInfo的实例
     * @return 返回DartExceptionMonitor本身
     */
    public final ExceptionMonitor init(Context context, @NonNull AppInfo appInfo) {
        if (PatchProxy.isSupport(new Object[]{context, appInfo}, this, changeQuickRedirect, false, "aafc934b26cd87b1d0ed0c5f64f94340", 4611686018427387904L)) {
            return (ExceptionMonitor) PatchProxy.accessDispatch(new Object[]{context, appInfo}, this, changeQuickRedirect, false, "aafc934b26cd87b1d0ed0c5f64f94340");
        }
        // A non-null context marks init as done, so later calls keep the first context and AppInfo
        // and return at once.
        if (this.context != null) {
            return this;
        }
        com.meituan.android.common.babel.Babel.init(context, com.meituan.android.common.babel.Babel.getConfig());
        // The application context is stored rather than the passed one, so a passed Activity is
        // not kept alive by the singleton.
        this.context = context.getApplicationContext();
        this.appInfo = appInfo;
        // DeviceInfo is created last, after appInfo is set, and its non-null value is what report
        // checks.
        this.deviceInfo = new DeviceInfo(this.context.getApplicationContext(), this.appInfo);
        return this;
    }

    /**
     * 发送异常日志
     *
     * @param crashInfo
     * @param extra     - 可能包含 lastPage,optional_channel
     */
    public final void report(String crashInfo, Map extra) {
        if (PatchProxy.isSupport(new Object[]{crashInfo, extra}, this, changeQuickRedirect, false, "791ec9e1a9e08c4140252c2c2ccd4a16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{crashInfo, extra}, this, changeQuickRedirect, false, "791ec9e1a9e08c4140252c2c2ccd4a16");
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new ReportRunnable(this, crashInfo, extra));
    }
}
