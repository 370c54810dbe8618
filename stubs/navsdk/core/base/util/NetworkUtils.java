// Stand-in for the navigation SDK's network check: true when a network interface other than
// loopback is up.
package navsdk.core.base.util;

import java.net.NetworkInterface;
import java.util.Enumeration;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable() {
        try {
            Enumeration<NetworkInterface> all = NetworkInterface.getNetworkInterfaces();
            while (all != null && all.hasMoreElements()) {
                NetworkInterface n = all.nextElement();
                if (n.isUp() && !n.isLoopback()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
