/*
 * Error handler for the heartbeat subscription; it ignores each failure and leaves recovery to the
 * task's periodic re-check and timeout.
 */
package qcs.meishi.flutter.plugins.connect;

import rx.functions.Action1;

public final class HeartbeatErrorAction
        implements Action1<Throwable> {

    final ConnectRetryTask owner;

    HeartbeatErrorAction(ConnectRetryTask owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Throwable error) {
        // 忽略心跳失败
    }

    public final void handleError(Throwable error) {
        // 忽略心跳失败
    }
}
