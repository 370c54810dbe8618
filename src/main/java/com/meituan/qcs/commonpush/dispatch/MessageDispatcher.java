/*
 * Routes message payloads to handlers by a data-type string, using two maps keyed by that string:
 * the payload class registered for it, and the handlers registered for it in order. A handler can
 * only be registered after its type, and at that point reflection checks its MessageHandler type
 * argument against the registered class. Dispatch delivers a payload only when its runtime class
 * equals the registered class exactly, calling onData and then dispatch on each handler.
 */
package com.meituan.qcs.commonpush.dispatch;

import android.text.TextUtils;

import com.meituan.qcs.commonpush.interfaces.MessageHandler;
import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.commonpush.utils.PushLogger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息分发器
 *
 */
public final class MessageDispatcher {

    private static final String TAG = "MessageDispatcher";

    public Map<String, List<MessageHandler>> handlersByType;
    public Map<String, Class<?>> messageTypes;

    public MessageDispatcher() {
        handlersByType = new HashMap<>();
        messageTypes = new HashMap<>();
    }

    /**
     * An empty type or a null handler is silently ignored, but a type that was never registered
     * throws.
     */
    public final <T> void registerHandler(String type, MessageHandler<T> handler) {
        if (TextUtils.isEmpty(type) || handler == null) {
            return;
        }

        if (!messageTypes.containsKey(type)) {
            throw new RuntimeException("Push type: " + type + " not registered");
        }

        // getGenericInterfaces lists only the interfaces that the handler's own class declares,
        // and only a parameterized MessageHandler has a toString that starts with the bare class
        // name. Handlers that inherit the interface, or use it raw, therefore skip the check.
        Type[] types = handler.getClass().getGenericInterfaces();
        for (Type type1 : types) {
            // 泛型是ParameterizedType的实例
            if (type1.toString().startsWith(MessageHandler.class.getName())) {
                // The type argument must be a plain class; a parameterized or variable argument
                // would make this cast throw.
                Class<?> mClass = (Class<?>) ((ParameterizedType) type1).getActualTypeArguments()[0];
                // For example, if the registered class Foo extends Bar, a MessageHandler<Bar> or
                // MessageHandler<Object> passes, while a MessageHandler of an unrelated class
                // throws.
                if (!isAssignable(messageTypes.get(type), mClass)) {
                    throw new RuntimeException("Push type: " + type + " register wrong class");
                }
            }
        }

        // Duplicates are not checked, so a handler registered twice receives each payload twice.
        if (!handlersByType.containsKey(type)) {
            List<MessageHandler> messageHandlerList = new ArrayList<MessageHandler>();
            messageHandlerList.add(handler);
            handlersByType.put(type, messageHandlerList);
        } else {
            List<MessageHandler> messageHandlers = handlersByType.get(type);
            messageHandlers.add(handler);
        }
    }

    // true when ancestor is clazz itself, one of its superclasses, or Object
    public boolean isAssignable(Class<?> clazz, Class<?> ancestor) {
        if (clazz.equals(ancestor) || ancestor.equals(Object.class)) {
            return true;
        } else if (clazz.equals(Object.class)) {
            return false;
        } else {
            // The walk up the superclass chain ends at Object, which the first branch accepts as
            // an ancestor of any class.
            return isAssignable(clazz.getSuperclass(), ancestor);
        }
    }

    public final <T> void unregisterHandler(String type, MessageHandler<T> handler) {
        List<MessageHandler> messageHandlers = handlersByType.get(type);
        // List.remove drops only the first occurrence of a handler registered more than once.
        if (messageHandlers != null && messageHandlers.contains(handler)) {
            messageHandlers.remove(handler);
        }
    }

    public final void registerType(String type, Class<?> clazz) {
        // The first class registered for a type is kept; later calls are ignored.
        if (TextUtils.isEmpty(type) || messageTypes.containsKey(type)) {
            return;
        }

        messageTypes.put(type, clazz);
    }

    /**
     * Handlers for the type stay registered, but dispatch then finds no class and delivers nothing
     * to them.
     */
    public final void unregisterType(String type) {
        messageTypes.remove(type);
    }

    public final void dispatch(String type, CommonPushMessage message) {
        // The message must be non-null; a type with no handler list returns before the message is
        // examined.
        if (!handlersByType.containsKey(type) || handlersByType.get(type) == null) {
            PushLogger.warn(TAG, "no matching handler");
            return;
        }

        if (!message.hasMessageData()) {
            PushLogger.warn(TAG, "no message");
            return;
        }

        List<MessageHandler> handlers = handlersByType.get(type);
        Class typeClass = messageTypes.get(type);

        // 找到 messageData
        Object data = message.extra.message.data;

        // 找到 handler
        if (data != null && typeClass != null && typeClass.equals(data.getClass())) {
            // Each handler receives onData and then dispatch, in registration order; a payload
            // whose class is only a subclass of the registered class is not delivered.
            for (MessageHandler handler : handlers) {
                if (handler != null) {
                    handler.onData(data);
                    handler.dispatch(message);
                }
            }
            PushLogger.info(TAG, "handle message");
        }
    }

}
