/*
 * Runs one connection attempt to a named Wi-Fi network, with retries and a deadline, on its own
 * HandlerThread. start arms a 30 s timeout and calls startConnect, which asks WifiHelper to join
 * and schedules a re-check 5 s later. When the join finishes, it reads the DHCP gateway, points
 * the Retrofit client at it and sends a "/heart" request. A heartbeat success posts MSG_CONNECTED,
 * which stops the task and reports the IP; until then, each MSG_CHECK_IP restarts the join, until
 * MSG_TIMEOUT stops everything and reports the last error. stop ends the thread, so each task is
 * used once.
 */
package qcs.meishi.flutter.plugins.connect;

import android.app.Application;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.RetryPolicy;
import com.meituan.qcs.r.module.wifi.WifiHelper;
import com.meituan.qcs.r.module.wifi.WifiStateCallback;

import java.util.concurrent.TimeUnit;

import qcs.meishi.flutter.plugins.MeishiPlugin;
import qcs.r.meishi.flutter.plugins.network.MSApi;
import qcs.r.meishi.flutter.plugins.network.RetrofitManager;

import rx.Subscription;

/**
 * WIFI重连机制
 */

public final class ConnectRetryTask {
    static String TAG = "ConnectRetryTask";

    /**
     * The 30 s timeout covers the whole task; the 5 s delay spaces join rounds; the 500 ms delay
     * spaces zero-address polls and heartbeat retries.
     */
    private static final int TIMEOUT_MS = 30 * 1000;
    private static final int CHECK_DELAY_MS = 5 * 1000;
    private static final int RETRY_DELAY_MS = 500;

    /**
     * HeartbeatSuccessAction sends the literal 0, so this value must stay 0.
     */
    private static final int MSG_CONNECTED = 0;
    private static final int MSG_CHECK_IP = 1;
    private static final int MSG_RETRY = 2;
    private static final int MSG_TIMEOUT = -1;

    Handler handler;
    private WifiManager wifiManager;
    private Application application;
    private String wifiName, password;
    /**
     * Written from WifiHelper callbacks and the handler thread; MSG_CHECK_IP reads it to skip the
     * restart once connected.
     */
    private int connectState;
    private String errorMsg;
    private Subscription subscription;
    private RetryCallback callback;
    /**
     * Volatile, so the WifiHelper callback thread sees a stop made on another thread.
     */
    private volatile boolean stopped;

    public ConnectRetryTask(String wifiName, String wifiPassword, RetryCallback cb) {
        application = (Application) MeishiPlugin.getInstance().getContext();
        if (wifiManager == null) {
            this.wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        }
        this.wifiName = wifiName;
        this.password = wifiPassword;
        this.callback = cb;
        HandlerThread handlerThread = new HandlerThread("meishi_connect_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CONNECTED://连接成功 包含WIFI连接成功和ping服务器成功
                        connectState = WifiConnectState.STATE_CONNECTED;
                        String serviceIp = msg.obj.toString();
                        // Stopping before the callback removes the pending check and timeout
                        // messages, so neither can fire after a success.
                        stop();
                        if (callback != null) {
                            callback.onConnectSuccess(ConnectRetryTask.this.wifiName, serviceIp);
                        }
                        QcsLogger.debug(TAG, "连接成功 ip: " + serviceIp + ", mWifiName: " + ConnectRetryTask.this.wifiName);
                        break;
                    case MSG_CHECK_IP://每五秒检测IP 还未连接上，则从头重新连接
                        if (connectState != WifiConnectState.STATE_CONNECTED) {
                            startConnect();
                        }
                        break;
                    case MSG_RETRY:
                        checkAndConnect();
                        break;
                    case MSG_TIMEOUT:
                        stop();
                        if (callback != null) {
                            callback.onConnectFailed(ConnectRetryTask.this.wifiName, errorMsg);
                        }
                        QcsLogger.debug(TAG, "超时 mErrorMsg: " + errorMsg + ", mWifiName: " + ConnectRetryTask.this.wifiName);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private String getGatewayIp() {
        String ip = "192.168.43.1";
        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            String gatewayIp = formatIp(dhcpInfo.gateway);
            ip = gatewayIp;
        }
        return RetrofitManager.deviceHost(ip);
    }

    final String formatIp(long ip) {
        String addressStr = String.valueOf((int) (ip & 0xFF)) + "."
                + ((int) ((ip >> 8) & 0xFF)) + "."
                + ((int) ((ip >> 16) & 0xFF)) + "."
                + ((int) (ip >> 24 & 0xFF));
        return addressStr;
    }

    void startConnect() {
        // Each new round drops a pending success message, the previous heartbeat request and any
        // queued zero-address poll.
        cancelPending();
        handler.removeMessages(MSG_RETRY);
        connectState = WifiConnectState.STATE_CONNECTING;
        //先连上WIFI，然后通过connectService去ping服务端
        WifiHelper.getInstance().connect(wifiName, password, new WifiStateCallback() {
            @Override
            public void onFailure(String errorMsg) {
                connectState = WifiConnectState.STATE_DISCONNECTED;
                ConnectRetryTask.this.errorMsg = errorMsg;
            }

            @Override
            public void onSuccess() {
                connectState = WifiConnectState.STATE_CONNECTING;
                if (callback != null) {
                    callback.onConnecting(wifiName);
                }
            }

            @Override
            public void onFinish() {
                //这是由于连上热点后，可能还获取不到正确的地址，需要等一下
                try {
                    // Blocks the callback's thread for 500 ms before the gateway is read.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A task stopped during the wait must not start a heartbeat on a quit handler.
                if (stopped) {
                    return;
                }
                checkAndConnect();
            }
        });

        // Scheduled in every round, so while not connected the join restarts every 5 s until the
        // timeout fires.
        handler.sendEmptyMessageDelayed(MSG_CHECK_IP, CHECK_DELAY_MS);
    }

    private void checkAndConnect() {
        String serviceIp = "192.168.43.1";
        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            String gatewayIp = formatIp(dhcpInfo.gateway);
            serviceIp = gatewayIp;
        }

        serviceIp = RetrofitManager.deviceHost(serviceIp);
        //WIFI 已不是当前WIFI
        if (!WifiHelper.getInstance().isConnecting(wifiName)) {
            // The round ends here; the pending MSG_CHECK_IP starts the next one.
            return;
        }

        //如果服务端地址为0.0.0.0，视为无效地址，稍后重试
        if (serviceIp.equals("0.0.0.0")) {
            // MSG_RETRY re-enters this method on the handler thread every 500 ms until the gateway
            // is non-zero or the next round clears it.
            handler.sendEmptyMessageDelayed(MSG_RETRY, RETRY_DELAY_MS);
            return;
        }
        //检查发现WIFI已连接上，建立一个短链接去ping服务端
        RetrofitManager.RetrofitManagerHolder.getInstance().init(application,serviceIp);
        if (callback != null) {
            // Retries the heartbeat twice, 500 ms apart; on success HeartbeatSuccessAction posts
            // MSG_CONNECTED with this host.
            subscription = RetrofitManager.RetrofitManagerHolder.getInstance().create(MSApi.class).getNetwork("/heart", null, null)
                    .retryWhen(new RetryPolicy(2, RETRY_DELAY_MS, TimeUnit.MILLISECONDS))
                    .subscribe(new HeartbeatSuccessAction(ConnectRetryTask.this, serviceIp), new HeartbeatErrorAction(ConnectRetryTask.this));
        } else {
            // Without a callback no heartbeat is sent, and the task goes straight to
            // MSG_CONNECTED.
            Message message = new Message();
            message.what = MSG_CONNECTED;
            message.obj = serviceIp;
            handler.sendMessage(message);
        }
    }

    private void connectService(final String serviceIp) {
        subscription = RetrofitManager.RetrofitManagerHolder.getInstance().create(MSApi.class).getNetwork("/heart", null, null)
                .retryWhen(new RetryPolicy(2, RETRY_DELAY_MS, TimeUnit.MILLISECONDS))
                .subscribe(new HeartbeatSuccessAction(ConnectRetryTask.this, serviceIp), new HeartbeatErrorAction(ConnectRetryTask.this));

    }

    private void cancelPending() {
        handler.removeMessages(MSG_CONNECTED);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public final void start() {
        // Armed once per task rather than per round, so all restarts share the same 30 s.
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
        startConnect();
    }

    public final void stop() {
        stopped = true;
        cancelPending();
        // Clears every pending message, the timeout included; after quit, the handler no longer
        // delivers messages and sendMessage returns false.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
    }

    /**
     * onConnectSuccess and onConnectFailed run on the task's handler thread; onConnecting runs
     * from WifiHelper's success callback.
     */
    interface RetryCallback {
        void onConnecting(String wifiName);

        void onConnectSuccess(String wifiName, String ip);

        void onConnectFailed(String wifiName, String errorMsg);
    }
}
