package com.meituan.passport.service;

/**
 * Makes the NetService of one type; ServiceRegistry calls provide() on every look-up.
 */
public interface ServiceProvider<N extends NetService> {
    N provide();
}
