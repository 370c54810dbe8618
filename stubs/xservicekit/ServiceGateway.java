/*
 * Stand-in for the Flutter service kit's gateway: one method channel per service name on the
 * engine's messenger; each call is handed to the handler registered for its method name.
 */
package xservicekit;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import xservicekit.handler.MessageHandler;
import xservicekit.handler.MessageResult;

public final class ServiceGateway {
    private static final ServiceGateway INSTANCE = new ServiceGateway();

    /** service name -> method name -> handler */
    private final Map<String, Map<String, MessageHandler>> handlers = new HashMap<>();
    private BinaryMessenger messenger;

    public static ServiceGateway sharedInstance() {
        return INSTANCE;
    }

    /** A later handler for the same service and name replaces the earlier one. */
    public synchronized void addHandler(MessageHandler handler) {
        String service = handler.service();
        Map<String, MessageHandler> byName = handlers.get(service);
        if (byName == null) {
            byName = new HashMap<>();
            handlers.put(service, byName);
            if (messenger != null) {
                open(service);
            }
        }
        for (Object name : handler.handleMessageNames()) {
            byName.put((String) name, handler);
        }
    }

    public synchronized MessageHandler handlerFor(String service, String name) {
        Map<String, MessageHandler> byName = handlers.get(service);
        return byName == null ? null : byName.get(name);
    }

    /** Joins the gateway to an engine's messenger: each service gets its channel. */
    public synchronized void attach(BinaryMessenger m) {
        messenger = m;
        for (String service : handlers.keySet()) {
            open(service);
        }
    }

    private void open(final String service) {
        new MethodChannel(messenger, service).setMethodCallHandler((call, result) -> {
            MessageHandler handler = handlerFor(service, call.method);
            if (handler == null) {
                result.notImplemented();
                return;
            }
            Map args = call.arguments instanceof Map ? (Map) call.arguments : new HashMap();
            @SuppressWarnings("unchecked")
            boolean handled = handler.onMethodCall(call.method, args, new MessageResult<Object>() {
                @Override
                public void success(Object r) {
                    result.success(r);
                }

                @Override
                public void error(String code, String msg, Object details) {
                    result.error(code, msg, details);
                }

                @Override
                public void notImplemented() {
                    result.notImplemented();
                }
            });
        });
    }
}
