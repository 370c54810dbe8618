/*
 * Turns socket lifecycle callbacks into CarrierLogger entries, each made of an event key, a source
 * tag of either "SocketModel" or "SocketService", and a fixed message. Nine callbacks log, and the
 * other twelve have empty bodies, so those events are received and ignored. Four of the logging
 * callbacks first let a PatchProxy hot patch replace their body, and the remaining five call
 * CarrierLogger directly. The class keeps no state besides the static patch redirect.
 */
package com.meituan.qcs.xchannel.carrier;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Logs socket lifecycle events through CarrierLogger.
 */
public final class SocketEventLogger implements SocketStateListener {
    /**
     * Hot-patch redirect read by the PatchProxy checks in the start, stop, enable-reconnect and
     * reconnect callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onWebSocketFailed(String reason) {
        // The reason is appended after a space, and a null reason is concatenated as the text
        // "null".
        CarrierLogger.log("ws_did_fail", "SocketModel", "ws链接失败 " + reason);
    }

    /**
     * Messages, heartbeats, the closing steps and destroy are not logged; these empty bodies only
     * satisfy the listener interface.
     */
    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onMessageReceived(String message) {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onDisconnect() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onDisableReconnect() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onConnectSkipped() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onReconnectScheduled() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onHeartbeatSent() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onHeartbeatReceived() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onWebSocketOpening() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onWebSocketClosing() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onWebSocketClosed() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onMessageSent() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onDestroy() {
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onStartConnect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch claims this method, its dispatch runs in place of the log call, so nothing
        // is logged unless the patch logs it.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0f0dfd41084b7366941f8fbef6048f74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0f0dfd41084b7366941f8fbef6048f74");
        } else {
            CarrierLogger.log("startConnect", "SocketService", "开始连接");
        }
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onEnableReconnect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fd76b8db0ceb7734d510fb1c94841f4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fd76b8db0ceb7734d510fb1c94841f4e");
        } else {
            // Logged under SocketService with a message tying the reconnect to a
            // foreground/background switch.
            CarrierLogger.log("enableReConnect", "SocketService", "前后台切换需要重连");
        }
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onStopConnect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "101484b0102fdd12dbb7db1c3a02c97d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "101484b0102fdd12dbb7db1c3a02c97d");
        } else {
            CarrierLogger.log("stopConnect", "SocketService", "停止连接");
        }
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onStartConnectEmptyToken() {
        // Logged under SocketModel with its own key, separate from the SocketService entry written
        // by onStartConnect, so a start with an empty token shows as a distinct event.
        CarrierLogger.log("start_connect_emptyToken", "SocketModel", "开始连接 token为空");
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onReconnect() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2c3133ae56f06bd3a83a4afc870b03f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2c3133ae56f06bd3a83a4afc870b03f3");
        } else {
            // Logged under SocketModel, unlike the other three patchable callbacks, which all use
            // SocketService.
            CarrierLogger.log("reConnentMethod", "SocketModel", "重连");
        }
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onHeartbeatTimeoutReconnect() {
        // Heartbeat-timeout, network-change and plain reconnects each log under a different key,
        // so searching the logs for reconnects has to match all three.
        CarrierLogger.log("heart_overtime_reconnect", "SocketModel", "心跳超时重连");
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onWebSocketOpened() {
        // Pairs with the ws_did_fail entry from onWebSocketFailed; both are under SocketModel, and
        // only the failure entry carries extra detail.
        CarrierLogger.log("ws_did_open", "SocketModel", "ws链接成功");
    }

    @Override // com.meituan.qcs.xchannel.carrier.SocketStateListener
    public final void onNetworkChangeReconnect() {
        // Logged directly, without a patch check, under SocketService.
        CarrierLogger.log("network_change_need_reconnet", "SocketService", "网络变化需要重连");
    }
}
