package com.meituan.banma.base.common.analytics;

/** The host's analytics sink, installed through AppBootstrap.Config. */
public interface EventLogger {
}
