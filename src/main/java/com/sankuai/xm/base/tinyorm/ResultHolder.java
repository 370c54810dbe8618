package com.sankuai.xm.base.tinyorm;

/** Carries a task's result out of the runnable that computed it. */
public class ResultHolder<T> {
    public volatile T result;
}
