package com.meituan.passport.module;

/**
 * Receives one boolean flag from a module (shown, loading, ...).
 */
public interface FlagSetter {
    void setFlag(boolean flag);
}
