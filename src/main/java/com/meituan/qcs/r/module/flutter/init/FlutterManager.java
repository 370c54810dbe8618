package com.meituan.qcs.r.module.flutter.init;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.rider.plugins.PluginInitializer;
import com.meituan.qcs.rider.plugins.QcsrPageObserver;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.PluginRegistry;
import qcs.meishi.flutter.plugins.MeishiPlugin;
import xservicekit.ServiceGateway;

/**
 * Holds the app's Flutter environment: init keeps it, initAfter marks the Flutter side ready once
 * the rest of the app start has run.
 */
public final class FlutterManager {
    private static IFlutterEnv env;
    private static boolean ready;
    private static FlutterEngine engine;

    private FlutterManager() {
    }

    public static void init(IFlutterEnv flutterEnv) {
        env = flutterEnv;
        startEngine(flutterEnv);
    }

    /**
     * Starts the app's Flutter side once: the engine, the service gateway on its messenger (the
     * "QcsrService" handlers), the app's own channels and plugins, and the Dart crash monitor with
     * the app's details.
     */
    private static synchronized void startEngine(IFlutterEnv flutterEnv) {
        if (engine != null || flutterEnv == null || flutterEnv.getApplication() == null) {
            return;
        }
        engine = new FlutterEngine(flutterEnv.getApplication());
        ServiceGateway.sharedInstance().attach(engine.getDartExecutor());
        PluginInitializer.registerAll();
        PluginRegistry.Registrar registrar = engine.registrarFor("qcs_r");
        QcsrPageObserver.getInstance().register(registrar);
        MeishiPlugin.registerWith(registrar);
        registrar.platformViewRegistry().registerViewFactory(com.meituan.qcsflutternavi.NaviViewFactory.VIEW_TYPE,
                new com.meituan.qcsflutternavi.NaviViewFactory(registrar));
        com.sankuai.dart_exception_monitor.DartExceptionMonitorPlugin.registerWith(registrar);
        com.sankuai.dart_exception_monitor.ExceptionMonitor.getInstance().init(flutterEnv.getApplication(),
                flutterEnv.flutterExceptionConfig().crashAppInfo());
        com.meituan.plugins.mt_flutter_sniffer.FlutterSnifferPlugin.registerWith(registrar);
        new com.meituan.qcs.r.video_plugin.VideoPlugin().registerWith(engine);
    }

    public static FlutterEngine getEngine() {
        return engine;
    }

    public static void initAfter() {
        if (env == null) {
            QcsLogger.error("FlutterManager", "initAfter before init");
            return;
        }
        ready = true;
    }

    public static IFlutterEnv getEnv() {
        return env;
    }

    public static boolean isReady() {
        return ready;
    }
}
