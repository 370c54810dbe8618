package com.meituan.qcs.r.android.neworder.datasource;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;

import rx.Observable;

/**
 * Where a new order's full info comes from before its page opens. With no source set, the order
 * is shown as it was pushed; the dev tools put in a source that answers their mock order.
 */
public final class AudioSource {
    private static final AudioSource INSTANCE = new AudioSource();

    /** Answers a pushed order's info. */
    public interface DataSource {
        Observable<AcceptableOrder> getNewOrderInfo(AcceptableOrder pushed);
    }

    @Nullable
    private volatile DataSource dataSource;

    public static AudioSource getInstance() {
        return INSTANCE;
    }

    public void setDataSource(@Nullable DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public Observable<AcceptableOrder> getNewOrderInfo(AcceptableOrder pushed) {
        DataSource source = dataSource;
        return source == null ? Observable.just(pushed) : source.getNewOrderInfo(pushed);
    }
}
