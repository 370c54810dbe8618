/*
 * Contract for a hook that reports whether it is available and can be executed.
 */
package com.meituan.qcs.r.module.login.config;

public interface ILoginHook {
    /**
     * 是否可用
     * @return boolean
     */
    boolean isAvailable();

    void execute();
}
