/*
 * Supplies a fixed IFlutterEnv to FlutterManager for tests. Its start helper runs the app-level
 * setup in a fixed order: it sets the app context field, initialises Magnet with a callback that
 * ignores what it gets, runs FlutterManager.init with this environment, and only then calls
 * initAfter.
 */
package com.meituan.qcs.r.module.flutter.init;

import android.app.Application;

import java.util.Collections;
import java.util.List;

/** The Flutter environment the app start hands to FlutterManager.init, for tests. */
public final class TestFlutterEnv implements IFlutterEnv {
    private final Application app;

    public TestFlutterEnv(Application app) {
        this.app = app;
    }

    /** Starts the app's services and its Flutter side as MApplication does. */
    public static void start(Application app) {
        com.meituan.qcs.r.module.toolkit.AppContext.context = app;
        com.meituan.qcs.magnet.Magnet.init(app, e -> { });
        // init receives this environment before initAfter runs, so the second phase sees the
        // values returned below.
        FlutterManager.init(new TestFlutterEnv(app));
        FlutterManager.initAfter();
    }

    @Override public Application getApplication() { return app; }
    @Override public IFlutterExceptionConfig flutterExceptionConfig() {
        return new com.meituan.qcs.r.android.moduleconfig.flutter.FlutterExceptionConfigImpl(app);
    }
    @Override public IFlutterShowConfig flutterShowConfig() { return null; }
    @Override public List<String> loadingPageScheme() { return Collections.emptyList(); }
    @Override public String appName() { return "qcs_r"; }
    @Override public int businessType() { return 2; }
    @Override public String getBuildType() { return "release"; }
    @Override public boolean isDebug() { return false; }
    @Override public String schemeHost() { return "qcs"; }
}
