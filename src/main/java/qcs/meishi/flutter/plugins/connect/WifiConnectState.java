package qcs.meishi.flutter.plugins.connect;

/**
 * WIFI 连接状态
 */

public final class WifiConnectState {
    /**
     * 1. 空闲状态
     * 2. 链接失败
     * 3. 主动断开
     */
    public static final int STATE_DISCONNECTED = 0;

    /**
     * 主动调用链接
     */
    public static final int STATE_CONNECTING = 1;

    /**
     * 是否收到链接成功的回调 能真正访问网络，才是成功
     */
    public static final int STATE_CONNECTED = 2;
}
