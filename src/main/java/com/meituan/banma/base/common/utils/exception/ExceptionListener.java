package com.meituan.banma.base.common.utils.exception;

/**
 * Reports an exception with its level. ExceptionHandler holds one instance in a static field.
 */
public interface ExceptionListener {
    /**
     * 监听到异常调用
     *
     * @param exLevel 异常等级
     * @param e       异常
     */
    void onException(int exLevel, Exception e);
}
