/*
 * Stand-in for the Flutter engine's io.flutter.embedding.engine.dart.DartExecutor, the engine's
 * message bus. There is no Dart VM: what the Dart side would do is done through
 * invokeFromDart (call a native channel) and setDartHandler (receive what native sends).
 */
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> nativeHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();

    @Override
    public synchronized void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            nativeHandlers.remove(channel);
        } else {
            nativeHandlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall message, MethodChannel.Result reply) {
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = dartHandlers.get(channel);
        }
        if (handler != null) {
            handler.onMessage(message, reply);
        } else if (reply != null) {
            reply.notImplemented();
        }
    }

    /** Dart side: receive what native sends on {@code channel}. */
    public synchronized void setDartHandler(String channel, BinaryMessageHandler handler) {
        dartHandlers.put(channel, handler);
    }

    /** Dart side: send a message to the native handler of {@code channel}. */
    public void invokeFromDart(String channel, MethodCall message, MethodChannel.Result reply) {
        if (reply == null) {
            // the engine always hands the handler a reply; an unwanted answer is dropped
            reply = new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                    android.util.Log.w("DartExecutor", channel + "#" + message.method + " failed: " + errorCode + " " + errorMessage);
                }

                @Override
                public void notImplemented() {
                }
            };
        }
        BinaryMessageHandler handler;
        synchronized (this) {
            handler = nativeHandlers.get(channel);
        }
        if (handler != null) {
            handler.onMessage(message, reply);
        } else if (reply != null) {
            reply.notImplemented();
        }
    }
}
