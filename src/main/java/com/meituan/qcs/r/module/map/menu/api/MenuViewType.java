package com.meituan.qcs.r.module.map.menu.api;

/**
 * How a map menu entry is drawn: a plain button or a custom view (such as the traffic bar).
 */
public enum MenuViewType {
    BUTTON,
    CUSTOM
}
