package com.meituan.android.common.locate.loader.strategy;

/** Continuous locating that hands on the newest fix every deliverInterval ms. */
public class AccurateStrategy extends BaseStrategy {
    public AccurateStrategy(String businessId, long deliverInterval) {
        super(businessId, 30_000, 0);
        this.deliverInterval = deliverInterval;
    }
}
