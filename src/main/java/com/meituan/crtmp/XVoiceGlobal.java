/*
 * Starts the voice streaming SDK and exposes its stream calls. init keeps the application context
 * and the config, loads the config store, initialises the SDK and publisher, installs Reports
 * unless a report callback already exists, and starts the recorder. It then creates the controller
 * and, on API 24 and later, registers a network watch that tells the controller about connects and
 * losses. The stream, listener and focus methods all forward to the XVoiceController singleton, so
 * init has to run before they are used.
 */
package com.meituan.crtmp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.rtmp.RecordOptions;
import com.meituan.rtmp.RtmpPublisher;
import com.meituan.rtmp.StreamRecorder2;
import com.meituan.rtmp.audio.AudioConfig;
import com.meituan.rtmp.base.RtmpSdkInitializer;
import com.meituan.rtmp.base.config.ConfigManager;
import com.meituan.rtmp.base.report.CrashReport;
import com.meituan.rtmp.base.report.ReportGateway;
import com.meituan.rtmp.report.impl.MonitorReporter;

/**
 * The voice streaming SDK's entry point for the app: init wires the config store, the reports,
 * the recorder and the network watch; the stream calls go to the XVoiceController singleton.
 */
public final class XVoiceGlobal {
    /**
     * Volatile because init sets these under the class lock while getters read them without it.
     */
    private static volatile Context appContext;
    private static volatile InitConfig initConfig;
    private static volatile int logLevel;
    /**
     * Set once by watchNetwork. A second init sees it non-null and does not register again.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    /** Reports of the SDK: numeric events as monitor counters under rtmp/xvoice/..., messages to the carrier log. */
    static final class Reports implements CrashReport {
        @Override
        public void report(int type, int code, int extra1, int extra2, int value) {
            // The event code and type form the counter path, and value, extra1 and extra2 are
            // passed along as the count and its extras.
            MonitorReporter.reportCounts(ReportGateway.buildPath(String.valueOf(code), type), value, extra1, extra2, 0);
        }

        @Override
        public void report(String key, String message) {
            CarrierLogger.log("qcs.xvoice", key, message);
        }
    }

    /**
     * Synchronized so two threads cannot run the setup steps at the same time.
     */
    public static synchronized void init(Context context, InitConfig config, RecordOptions options) {
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appContext = app;
        initConfig = config;
        ConfigManager.init(app);
        ConfigManager.getInstance().loadConfig(app);
        // A null config gives an empty business and an empty app id instead of failing.
        String business = config == null ? "" : config.getBusiness();
        RtmpSdkInitializer.initialize(app, business);
        RtmpPublisher.init(app, business, config == null ? "" : String.valueOf(config.getAppId()), 3000);
        // Leaves an earlier report callback in place, so a repeated init does not replace it.
        if (!ReportGateway.hasCallback()) {
            ReportGateway.setCallback(new Reports());
        }
        StreamRecorder2.getInstance().init(app, options);
        // Creates the controller before the network callback can call it.
        XVoiceController.getInstance();
        watchNetwork(app);
    }

    private static void watchNetwork(Context context) {
        // registerDefaultNetworkCallback needs API 24 (N), so older devices get no network watch.
        if (networkCallback != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                XVoiceController.getInstance().onNetConnected();
            }

            @Override
            public void onLost(Network network) {
                XVoiceController.getInstance().onNetDisconnected();
            }
        };
        cm.registerDefaultNetworkCallback(networkCallback);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void startStream(String streamId, String url) {
        // Null key and iv start a stream without audio encryption.
        XVoiceController.getInstance().startPublish(streamId, url, null, null, null);
    }

    public static void startStreamWithListener(String streamId, String url, AudioConfig audioConfig) {
        XVoiceController.getInstance().startPublish(streamId, url, null, null, audioConfig);
    }

    /** A stream whose audio is encrypted with the key and iv (the url gets mtencryption=aes128). */
    public static void startSecureStream(String streamId, String url, String key, String iv, AudioConfig audioConfig) {
        XVoiceController.getInstance().startPublish(streamId, url, key, iv, audioConfig);
    }

    public static void stopStream(String streamId) {
        XVoiceController.getInstance().stopRecord(streamId);
    }

    public static void setCallback(AudioSource callback) {
        XVoiceController.getInstance().setListener(callback);
    }

    public static void clearCallback() {
        XVoiceController.getInstance().clearListener();
    }

    public static boolean isAudioActive() {
        return XVoiceController.getInstance().isAudioRecording();
    }

    public static void requestAudioFocus() {
        XVoiceController.getInstance().checkFocusHold();
    }
}
