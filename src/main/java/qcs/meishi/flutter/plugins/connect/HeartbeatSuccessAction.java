/*
 * On a heartbeat reply, posts message 0, ConnectRetryTask's MSG_CONNECTED, carrying the server
 * host to the owning task's handler. The success is therefore handled on the task's own thread,
 * which stops the task and reports the host.
 */
package qcs.meishi.flutter.plugins.connect;

import android.os.Message;

import qcs.r.meishi.flutter.plugins.network.HeartbeatResponse;

import rx.functions.Action1;

public final class HeartbeatSuccessAction
        implements Action1<HeartbeatResponse> {
    final ConnectRetryTask owner;

    final String ip;

    HeartbeatSuccessAction(ConnectRetryTask owner, String serviceIp) {
        this.owner = owner;
        this.ip = serviceIp;
    }

    @Override
    public final void call(HeartbeatResponse t) {
        // 心跳成功，通知连接成功
        Message message = new Message();
        message.what = 0;
        message.obj = ip;
        owner.handler.sendMessage(message);
    }

    public final void handleResponse(HeartbeatResponse t) {
        Message message = new Message();
        message.what = 0;
        message.obj = ip;
        owner.handler.sendMessage(message);
    }
}
