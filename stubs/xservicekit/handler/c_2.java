/*
 * Stand-in for the Flutter service kit's message handler under its shrunk name
 * (xservicekit.handler.c): a(name, args, reply) = onMethodCall, a() = getContext,
 * a(context) = setContext, b() = handleMessageNames, c() = service. The defaults let the gateway
 * treat it as a MessageHandler.
 */
package xservicekit.handler;

import java.util.List;
import java.util.Map;

public interface c_2<T> extends MessageHandler<T> {
    boolean a(String name, Map args, e<T> result);

    Object a();

    void a(Object context);

    List<String> b();

    String c();

    @Override
    default boolean onMethodCall(String name, Map args, final MessageResult<T> result) {
        return a(name, args, result == null ? null : result::success);
    }

    @Override
    default List<String> handleMessageNames() {
        return b();
    }

    @Override
    default Object getContext() {
        return a();
    }

    @Override
    default void setContext(Object context) {
        a(context);
    }

    @Override
    default String service() {
        return c();
    }
}
