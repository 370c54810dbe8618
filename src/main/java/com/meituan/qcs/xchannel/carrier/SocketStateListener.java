/*
 * Callback interface for the long link's socket lifecycle: connect attempts, opening and closing,
 * message and heartbeat traffic, and reconnect decisions.
 */
package com.meituan.qcs.xchannel.carrier;

/** Told of each step of the long link's socket: connecting, heartbeats, messages, reconnects, closing. */
public interface SocketStateListener {
    /**
     * Only this method and onMessageReceived carry data: the failure reason or the received
     * message text.
     */
    void onWebSocketFailed(String reason);

    void onMessageReceived(String message);

    void onDisconnect();

    void onDisableReconnect();

    void onConnectSkipped();

    void onReconnectScheduled();

    void onHeartbeatSent();

    void onHeartbeatReceived();

    void onWebSocketOpening();

    void onWebSocketClosing();

    void onWebSocketClosed();

    void onMessageSent();

    void onDestroy();

    void onStartConnect();

    void onEnableReconnect();

    void onStopConnect();

    void onStartConnectEmptyToken();

    void onReconnect();

    void onHeartbeatTimeoutReconnect();

    void onWebSocketOpened();

    void onNetworkChangeReconnect();
}
