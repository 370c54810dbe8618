package com.meituan.passport.service;

/**
 * A network service of passport, handed out by ServiceRegistry.
 */
public interface NetService {
}
