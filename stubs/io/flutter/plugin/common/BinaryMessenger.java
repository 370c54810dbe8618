/*
 * Stand-in for the Flutter engine's message bus (io.flutter.plugin.common.BinaryMessenger).
 * Messages travel as decoded MethodCall objects (no byte encoding): a channel registers a handler
 * under its name, and send() hands a message to the other side's handler for that name.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Receives the messages sent to one channel name. */
    interface BinaryMessageHandler {
        void onMessage(MethodCall message, MethodChannel.Result reply);
    }

    /** Native side: receive messages for {@code channel}; null removes the handler. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    /** Native side: send a message to the Dart side of {@code channel}; reply may be null. */
    void send(String channel, MethodCall message, MethodChannel.Result reply);
}
