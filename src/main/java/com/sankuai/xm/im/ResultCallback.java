package com.sankuai.xm.im;

/** Gets one result of an SDK query. */
public interface ResultCallback {
    void onResult(Object result);
}
