// Stand-in for the web container's (KNB/Titans) JS bridge registry: maps a bridge method name to
// the handler class the container instantiates when the page calls that method.
package com.dianping.titans.js;

import com.dianping.titans.js.jshandler.JsHandler;

import java.util.HashMap;
import java.util.Map;

public class JsHandlerFactory {
    private static final Map<String, Class<?>> HANDLERS = new HashMap<>();
    private static final Map<String, String> SIGNATURES = new HashMap<>();

    public static synchronized void registerJsHandler(String method, Class<?> handlerClass) {
        HANDLERS.put(method, handlerClass);
    }

    /** The signature is the registration token the container checks calls against; kept as given. */
    public static synchronized void registerJsHandler(String method, String signature, Class<?> handlerClass) {
        HANDLERS.put(method, handlerClass);
        SIGNATURES.put(method, signature);
    }

    /** What the container does for a bridge call: a fresh handler of the registered class, or null. */
    public static synchronized JsHandler createJsHandler(String method) {
        Class<?> c = HANDLERS.get(method);
        if (c == null) {
            return null;
        }
        try {
            return (JsHandler) c.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
