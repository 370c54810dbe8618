/*
 * Contract for connecting to, disconnecting from and querying the state of a Wi-Fi network by
 * name.
 */
package qcs.meishi.flutter.plugins.connect;

/**
 * WIFI 连接状态控制
 */

public interface WifiConnectController {
    void connect(String wifiName, String password);

    void disconnect(String wifiName);

    int getConnectState(String wifiName);
}
