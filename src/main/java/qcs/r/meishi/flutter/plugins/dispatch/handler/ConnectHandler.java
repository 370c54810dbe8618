/*
 * Serves connect, disconnect and getConnectStatus calls. It reads a network name from the call's
 * argument map, plus a password for connect, and passes them to the ConnectManager singleton.
 */
package qcs.r.meishi.flutter.plugins.dispatch.handler;

import com.meituan.qcs.logger.QcsLogger;

import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qcs.meishi.flutter.plugins.MeishiPlugin;
import qcs.meishi.flutter.plugins.connect.ConnectManager;
import qcs.meishi.flutter.plugins.dispatch.ResultCallback;

public final class ConnectHandler implements MethodHandler<Object> {
    private static final String METHOD_CONNECT = "connect";
    private static final String METHOD_DISCONNECT = "disconnect";
    private static final String METHOD_GET_CONNECT_STATUS = "getConnectStatus";

    /**
     * Logs the context held by MeishiPlugin, so MeishiPlugin.getInstance() must return an instance
     * before this handler is built.
     */
    public ConnectHandler() {
        QcsLogger.info("QcsrPageChannelService_Connect", "context" + MeishiPlugin.getInstance().getContext());
    }

    @Override
    public boolean handle(final MethodCall call, final ResultCallback<Object> callback) {
        String method = call.method;
        // The arguments must be a Map; the name key is read before the switch because every method
        // uses it as the SSID.
        Map args = (Map) call.arguments;
        String ssid = (String) args.get("name");
        // A method outside the three names falls through the switch with no action and still
        // returns true.
        switch (method) {
            case METHOD_CONNECT:
                String pwd = (String) args.get("password");
                ConnectManager.getInstance().connect(ssid, pwd);
                break;
            case METHOD_DISCONNECT:
                ConnectManager.getInstance().disconnect(ssid);
                break;
            case METHOD_GET_CONNECT_STATUS:
                // The state int from ConnectManager is boxed to Integer and sent through
                // callback.success.
                int status = ConnectManager.getInstance().getConnectState(ssid);
                callback.success(status);
                break;
        }
        return true;
    }

    @Override
    public List<String> getMethodNames() {
        // Builds a new list on each call. MessageDispatcher keys this handler under all three
        // names, so another handler on the same channel that lists any of them makes registration
        // throw.
        List<String> list = new ArrayList<>();
        list.add(METHOD_CONNECT);
        list.add(METHOD_DISCONNECT);
        list.add(METHOD_GET_CONNECT_STATUS);
        return list;
    }

    private void __handleCall(final String method, final Map args, final ResultCallback<Object> result) {
        String ssid = (String) args.get("name");
        switch (method) {
            case METHOD_CONNECT:
                String pwd = (String) args.get("password");
                ConnectManager.getInstance().connect(ssid, pwd);
                break;
            case METHOD_DISCONNECT:
                ConnectManager.getInstance().disconnect(ssid);
                break;
            case METHOD_GET_CONNECT_STATUS:
                int status = ConnectManager.getInstance().getConnectState(ssid);
                result.success(status);
                break;
        }
    }
}
