/*
 * Routes Flutter method calls to handlers through a process-wide singleton that keeps, for each
 * channel name, a table from method name to MethodHandler. registerHandlers builds a channel's
 * table once from each handler's getMethodNames. dispatch looks up the channel and then
 * call.method, and passes the whole call to the matching handler. unregisterChannel drops a table
 * so that the channel can be registered again.
 */
package qcs.meishi.flutter.plugins.dispatch;

import com.meituan.qcs.logger.QcsLogger;

import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcs.r.meishi.flutter.plugins.dispatch.handler.MethodHandler;

public final class MessageDispatcher {
    private static MessageDispatcher INSTANCE = new MessageDispatcher();
    private static final String TAG = "MessageDispatcher";

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Maps a channel name to its method table; one handler object appears under every method name
     * it lists, so dispatch hands it the full call to switch on.
     */
    public Map<String, Map<String, MethodHandler>> handlersByChannel = new HashMap<>();

    public void registerHandlers(String channel, List<MethodHandler> handlers) {
        // A channel that is already registered keeps its first table, and later lists are ignored
        // until unregisterChannel runs.
        if (handlersByChannel.get(channel) != null) {
            return;
        }

        Map<String, MethodHandler> methodHandlers = new HashMap<>();

        for (MethodHandler handler : handlers) {
            List<String> methodNames = handler.getMethodNames();
            for (String methodName : methodNames) {
                if (methodHandlers.containsKey(methodName)) {
                    // On a clash no table is stored, so the channel stays unregistered; for
                    // example, two handlers that both list cancel throw here.
                    throw new IllegalStateException("Duplicate method name!!! handler: " + handler.getClass().getName() + ", " + methodHandlers.get(methodName).getClass().getName());
                }

                QcsLogger.info(TAG,"channel: " + channel + ", handler: " + handler.getClass().getSimpleName() + ", methodName: " + methodName);
                methodHandlers.put(methodName, handler);
            }
        }

        handlersByChannel.put(channel, methodHandlers);
    }

    @SuppressWarnings("ConstantConditions")
    public void dispatch(final String channel, final MethodCall call, final ResultCallback callback) {
        if (handlersByChannel.containsKey(channel)) {
            Map<String, MethodHandler> methodHandlers = handlersByChannel.get(channel);
            // An unknown method is only logged, with no call on callback, and the boolean that
            // handle returns is not read here.
            if (methodHandlers == null || !methodHandlers.containsKey(call.method)) {
                QcsLogger.error(TAG,channel + " not register methodName: " + call.method);
                return;
            }
            methodHandlers.get(call.method).handle(call, callback);
        } else {
            QcsLogger.error(TAG,"not register channel: " + channel);
        }
    }

    public void unregisterChannel(String channel) {
        handlersByChannel.remove(channel);
    }
}
