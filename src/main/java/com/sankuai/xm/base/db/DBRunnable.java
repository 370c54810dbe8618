package com.sankuai.xm.base.db;

/** A task that works on the SDK database. */
public abstract class DBRunnable implements Runnable {
}
