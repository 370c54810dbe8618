/*
 * Reports keyed counter values to a MonitorImpl backend through one shared instance. init stores
 * the application context, app name and app id in static fields. The MonitorImpl is built lazily
 * on the first report that finds a context, and its overrides read appId, appName and the enabled
 * flag each time they are called. report and reportCounts drop a call when the key is empty, when
 * reportable is false or when no monitor could be built. Most methods first hand the call to
 * PatchProxy.accessDispatch when PatchProxy.isSupport says so, skipping their own body.
 */
package com.meituan.rtmp.report.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.monitor.impl.MonitorImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpURLConnection;

public final class MonitorReporter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays at its empty default until init runs, so getAppName and the monitor's getAppName
     * override return it until then.
     */
    private static String appName = "";
    /**
     * Null until init runs; the monitor's getAppId override reads it live, so a later init changes
     * what an existing monitor reports.
     */
    public static String appId;

    private static final int DEFAULT_STATUS_CODE = HttpURLConnection.HTTP_NO_CONTENT;
    private static final int DEFAULT_ERROR_CODE = HttpURLConnection.HTTP_NO_CONTENT;
    /**
     * Application context from init; createMonitor refuses to build a monitor while this is null.
     */
    private static Context appContext;
    /**
     * Built at most once by getMonitor and then reused for every report.
     */
    private MonitorImpl monitor;
    /**
     * Starts at HTTP 204 and is reset to it when reporting is enabled; its value when the monitor
     * is first built becomes the monitor's version code.
     */
    private int statusCode;
    public boolean enabled; //上报开关
    /**
     * Checked by reportCounts before each report; the constructor sets it to true.
     */
    public boolean reportable; //外部传入的上报开关

    public static String getAppName() {
        return appName;
    }

    /**
     * Called only from SingletonHolder's static initializer.
     */
    private MonitorReporter() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "06b89d11a9b0323c0b55ad781433fa2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "06b89d11a9b0323c0b55ad781433fa2b");
            return;
        }
        statusCode = DEFAULT_STATUS_CODE;
        reportable = true;
    }

    /**
     * The holder class is initialized by the JVM on its first use, so the single instance is
     * created lazily, once, under the JVM's class-initialization locking.
     */
    public static MonitorReporter getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "90346d54bdb66dc8647a0c918e164c8d", 4611686018427387904L)) {
            return (MonitorReporter) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "90346d54bdb66dc8647a0c918e164c8d");
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Must run before the first report, or createMonitor finds no context and nothing is sent; a
     * null context throws NullPointerException here. The application context is stored rather than
     * the one passed in.
     */
    public static void init(Context context, String name, String appIdValue) {
        if (PatchProxy.isSupport(new Object[]{context, name, appIdValue}, null, changeQuickRedirect, true, "16a504adda619e4e4365c27a46a69474", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, name, appIdValue}, null, changeQuickRedirect, true, "16a504adda619e4e4365c27a46a69474");
            return;
        }
        appContext = context.getApplicationContext();
        MonitorReporter.appName = name;
        MonitorReporter.appId = appIdValue;
    }

    /**
     * 初始化监控实例
     */
    private void createMonitor(int statusCode) {
        if (PatchProxy.isSupport(new Object[]{statusCode}, this, changeQuickRedirect, false, "53d31c25d98bcac8fa43cdc0470b063f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{statusCode}, this, changeQuickRedirect, false, "53d31c25d98bcac8fa43cdc0470b063f");
            return;
        }
        // Without init, monitor stays null and getMonitor tries again on the next report.
        if (appContext == null) {
            return;
        }
        // getAppVersionCode returns the parameter captured here, so later statusCode changes never
        // reach this monitor, while the other three overrides read the current field values on
        // each call.
        monitor = new MonitorImpl(appContext) {
            @Override
            protected int getAppVersionCode() {
                return statusCode;
            }

            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            protected String getAppName() {
                return appName;
            }

            @Override
            protected boolean enableFatalQOS() {
                return enabled;
            }
        };
    }

    private MonitorImpl getMonitor() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1433df6194bac470f9e5bb2758ceda55", 4611686018427387904L)) {
            return (MonitorImpl) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1433df6194bac470f9e5bb2758ceda55");
        }
        // A null result after this means init has not supplied a context yet.
        if (monitor == null) {
            createMonitor(statusCode);
        }
        return monitor;
    }

    /**
     * Turning reporting on resets statusCode to 204; turning it off leaves statusCode unchanged.
     * This flag is what the monitor's enableFatalQOS returns.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            statusCode = DEFAULT_STATUS_CODE;
        }
    }

    /**
     * 外部传入的上报开关，如果外部关了上报，rtmp的上报都要关闭
     */
    public final void setReportable(boolean reportable) {
        this.reportable = reportable;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getAppId() {
        return MonitorReporter.appId;
    }


    /**
     * 监控平台上报
     */
    public static void report(String incidentKey, int value) {
        if (PatchProxy.isSupport(new Object[]{incidentKey, value}, null, changeQuickRedirect, true, "3ca38713d307e8c8dce1a7b3d7209f44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{incidentKey, value}, null, changeQuickRedirect, true, "3ca38713d307e8c8dce1a7b3d7209f44");
            return;
        }
        // Same as reportCounts with the three extra values set to 0.
        reportCounts(incidentKey, value, 0, 0, 0);
    }

    public static void reportCounts(final String incidentKey, final int value, final int value0, final int value1, final int value2) {
        if (PatchProxy.isSupport(new Object[]{incidentKey, new Integer(value), new Integer(value0), new Integer(value1), new Integer(value2)}, null, changeQuickRedirect, true, "5402ded4915c0b83eb36ffebe3e8b252", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{incidentKey, new Integer(value), new Integer(value0), new Integer(value1), new Integer(value2)}, null, changeQuickRedirect, true, "5402ded4915c0b83eb36ffebe3e8b252");
            return;
        }
        // Null or empty keys are dropped before the singleton is touched.
        if (TextUtils.isEmpty(incidentKey)) {
            return;
        }
        // The external switch overrides everything: when it is false, no monitor is built and
        // nothing is sent.
        if (!getInstance().reportable) {
            return;
        }
        // The first report that gets this far may build the monitor here.
        MonitorImpl impl = getInstance().getMonitor();
        if (impl != null) {
            // Sends the current time in milliseconds, the key, fixed 0 and 1, the four caller
            // values and two nulls.
            impl.pv4(System.currentTimeMillis(), incidentKey, 0, 1, value, value0, value1, value2, null, null);
        }
    }

    /**
     * INSTANCE is created when this class is first initialized, which happens on the first
     * getInstance call.
     */
    static final class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final MonitorReporter INSTANCE;

        public SingletonHolder() {
        }

        static {
            INSTANCE = new MonitorReporter();
        }

        public static MonitorReporter getInstance() {
            return INSTANCE;
        }
    }
}
