package com.sankuai.xm.imui.session.event;

import com.sankuai.xm.base.callback.ExceptionHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The chat screen's event bus: handlers per event class, called in order until one returns true. */
public class EventDispatcher {
    private final Map<Class<?>, List<ExceptionHandler>> handlers = new ConcurrentHashMap<>();

    /** The list scrolled (state 1) or stopped. */
    public class ScrollStateEvent {
        public final int state;

        public ScrollStateEvent(int state) {
            this.state = state;
        }
    }

    public void register(Class<?> type, ExceptionHandler handler) {
        List<ExceptionHandler> list = handlers.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            handlers.put(type, list);
        }
        list.add(handler);
    }

    /** Returns whether a handler consumed the event. */
    public boolean dispatch(Object event) {
        List<ExceptionHandler> list = event == null ? null : handlers.get(event.getClass());
        if (list != null) {
            for (ExceptionHandler h : list) {
                if (h.handle(event)) {
                    return true;
                }
            }
        }
        return false;
    }
}
