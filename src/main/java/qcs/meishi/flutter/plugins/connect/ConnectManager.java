/*
 * Process-wide controller that connects to one named Wi-Fi network at a time and reports progress
 * to Dart over the plugin channel. connect stops any running ConnectRetryTask, remembers the
 * requested name and starts a new task whose callbacks update the shared state and send
 * onConnectStart, onConnectSuccess or onConnectFail. On success it points the Retrofit client at
 * the reached IP and sends its base URL. state and pendingWifiName together decide what
 * getConnectState and disconnect see, and a query for any other name reads as disconnected.
 * MeishiPlugin must be attached first, because the constructor reads its context.
 */
package qcs.meishi.flutter.plugins.connect;

import android.app.Application;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.wifi.WifiHelper;
import com.meituan.qcs.r.module.wifi.WifiListener;

import java.util.HashMap;
import java.util.Map;

import qcs.meishi.flutter.plugins.MeishiPlugin;
import qcs.r.meishi.flutter.plugins.network.RetrofitManager;

/**
 * 连接WIFI服务
 */

public class ConnectManager implements WifiListener, WifiConnectController {
    private static final String TAG = "ConnectManager";

    private static ConnectManager instance;
    private int state = WifiConnectState.STATE_DISCONNECTED;
    private ConnectRetryTask retryTask;
    private Application application;
    private String pendingWifiName;

    private ConnectManager() {
        // The plugin's context is cast to Application, which holds because both attach paths store
        // an application context.
        application = (Application) MeishiPlugin.getInstance().getContext();
        WifiHelper.getInstance().init(application);

    }

    public static WifiConnectController getInstance() {
        if (instance == null) {
            synchronized (ConnectManager.class) {
                instance = new ConnectManager();
            }
        }
        return instance;
    }

    @Override
    public final void connect(String wifiName, String password) {
        if (TextUtils.isEmpty(wifiName)) {
            // An empty or null name fails at once with code 1 and leaves any running task alone; a
            // failure reported by the task uses code 0.
            notifyConnectFail(wifiName, 1);
            return;
        }
        //强制取消之前的连接
        cancelRetry();
        // Each connect builds a new task, because a stopped task has quit its thread and cannot
        // start again.
        retryTask = null;
        pendingWifiName = wifiName;
        if (retryTask == null) {
            retryTask = new ConnectRetryTask(wifiName, password, new ConnectRetryTask.RetryCallback() {

                @Override
                public void onConnecting(String wifiName) {
                    // onConnecting can fire on every join round, so the state check sends
                    // onConnectStart only once per stretch in STATE_CONNECTING.
                    if (state != WifiConnectState.STATE_CONNECTING) {
                        notifyConnectStart(wifiName);
                    }
                    state = WifiConnectState.STATE_CONNECTING;
                }

                @Override
                public void onConnectSuccess(String wifiName, String ip) {
                    state = WifiConnectState.STATE_CONNECTED;
                    // The client must be initialised with the reached IP before baseUrl is read
                    // for the success message.
                    RetrofitManager.RetrofitManagerHolder.getInstance().init(application, ip);
                    notifyConnectSuccess(wifiName, RetrofitManager.RetrofitManagerHolder.getInstance().baseUrl);
                }

                @Override
                public void onConnectFailed(String wifiName, String errorMsg) {
                    QcsLogger.error(TAG, "onConnectFailed errorMsg: " + errorMsg);
                    state = WifiConnectState.STATE_DISCONNECTED;
                    // Clearing the name makes getConnectState report disconnected for it and turns
                    // disconnect into a no-op.
                    pendingWifiName = null;
                    notifyConnectFail(wifiName, 0);
                }
            });
        }
        retryTask.start();
    }

    @Override
    public final void disconnect(String wifiName) {
        // Only the name of the current attempt can be disconnected, and only while state is not
        // disconnected; for example, after a timeout both are cleared, so the call returns early.
        if (state == WifiConnectState.STATE_DISCONNECTED || pendingWifiName == null || !pendingWifiName.equals(wifiName)) {
            return;
        }
        cancelRetry();
        WifiHelper.getInstance().disConnectWifi(wifiName, this);
        state = WifiConnectState.STATE_DISCONNECTED;
        pendingWifiName = null;
    }

    private void cancelRetry() {
        if (retryTask != null) {
            retryTask.stop();
        }
    }

    @Override
    public final int getConnectState(String wifiName) {
        // The null check runs first, so a null wifiName also reads as disconnected.
        if (pendingWifiName == null || !pendingWifiName.equals(wifiName)) {
            return WifiConnectState.STATE_DISCONNECTED;
        }
        return state;
    }


    private void notifyConnectStart(String wifiName) {
        QcsLogger.info(TAG, "notifyConnectStart");
        Map<String, String> braod = new HashMap<>();
        braod.put("wifiName", wifiName);
        MeishiPlugin.getInstance().invokeChannelMethod("onConnectStart", braod, null);
    }

    private void notifyConnectSuccess(String wifiName, String baseUrl) {
        QcsLogger.info(TAG, "notifyConnectSuccess");
        Map<String, String> braod = new HashMap<>();
        braod.put("wifiName", wifiName);
        braod.put("baseUrl", baseUrl);
        MeishiPlugin.getInstance().invokeChannelMethod("onConnectSuccess", braod, null);
        state = WifiConnectState.STATE_CONNECTED;
    }

    public final void notifyConnectFail(String wifiName, int code) {
        QcsLogger.info(TAG, "notifyConnectFail code: " + code);
        Map<String, Object> braod = new HashMap<>();
        braod.put("wifiName", wifiName);
        braod.put("code", code);
        MeishiPlugin.getInstance().invokeChannelMethod("onConnectFail", braod, null);
        state = WifiConnectState.STATE_DISCONNECTED;
        pendingWifiName = null;
    }

    /**
     * These WifiListener callbacks receive the outcome of disConnectWifi and only log it.
     */
    @Override
    public final void onConnected() {
        QcsLogger.info(TAG, "onDisConnectSuccess");
    }

    @Override
    public final void onError(String errorMsg) {
        QcsLogger.info(TAG, "onDisConnectFail errorMsg: " + errorMsg);
    }
}
