package com.sankuai.xm.base.callback;

/** Handles one event object; true stops further handlers. */
public interface ExceptionHandler {
    boolean handle(Object event);
}
