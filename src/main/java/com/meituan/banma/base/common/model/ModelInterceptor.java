package com.meituan.banma.base.common.model;

/** The host's hook on the base module's models, installed through AppBootstrap.Config. */
public interface ModelInterceptor {
}
