/*
 * Logging sink of the AOP module, one method per severity, each keyed by tag.
 */
package com.meituan.qcs.android.aop.interfaces;

public interface AopLogger {
    void info(String tag, String message);

    void error(String tag, String message);
}
