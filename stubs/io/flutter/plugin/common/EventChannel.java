/*
 * Stand-in for the Flutter engine's io.flutter.plugin.common.EventChannel: the Dart side starts a
 * stream with the message "listen" and ends it with "cancel"; events go back as "event" messages.
 */
package io.flutter.plugin.common;

/**
 * Events go out unencoded as MethodCall messages, and a second listen never cancels the first,
 * unlike Flutter, which calls onCancel before listening again.
 */
public final class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, (message, reply) -> {
            if ("listen".equals(message.method)) {
                handler.onListen(message.arguments, new EventSink() {
                    @Override
                    public void success(Object event) {
                        messenger.send(name, new MethodCall("event", event), null);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        // errorDetails is dropped and the code and message are sent as one string,
                        // unlike Flutter, which sends all three.
                        messenger.send(name, new MethodCall("error", errorCode + ": " + errorMessage), null);
                    }

                    @Override
                    public void endOfStream() {
                        messenger.send(name, new MethodCall("endOfStream", null), null);
                    }
                });
                if (reply != null) {
                    reply.success(null);
                }
            } else if ("cancel".equals(message.method)) {
                handler.onCancel(message.arguments);
                if (reply != null) {
                    reply.success(null);
                }
            } else if (reply != null) {
                reply.notImplemented();
            }
        });
    }
}
