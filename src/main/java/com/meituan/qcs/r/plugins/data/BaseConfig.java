package com.meituan.qcs.r.plugins.data;

/**
 * A block of host data shared with the Flutter side under one event name.
 */
public abstract class BaseConfig {
    public abstract String getEventName();

    public abstract Object getData();
}
