/* Stand-in for the Flutter service kit's message handler (xservicekit.handler.MessageHandler). */
package xservicekit.handler;

import java.util.List;
import java.util.Map;

public interface MessageHandler<T> {
    /** Handles one call of a name from {@link #handleMessageNames()}; true when handled. */
    boolean onMethodCall(String name, Map args, MessageResult<T> result);

    List<String> handleMessageNames();

    Object getContext();

    void setContext(Object context);

    /** The service (Dart channel) the handler answers on. */
    String service();
}
