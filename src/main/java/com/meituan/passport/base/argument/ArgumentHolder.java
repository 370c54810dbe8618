package com.meituan.passport.base.argument;

/**
 * A keyed argument store; ArgumentScope implements it and chains to a parent holder.
 */
public interface ArgumentHolder {
    <T> T getArgument(String key);

    <T> T getArgument(String key, T defaultValue);

    ArgumentBundle getArgument();

    void putArgument(String key, Object value);

    void removeArgument(String key);

    boolean hasArgument(String key);
}
