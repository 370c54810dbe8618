/*
 * Decides on each call whether a request comes too soon after the last accepted one, using its
 * TrafficStrategy's timeInterval as the minimum gap in milliseconds.
 */
package com.sankuai.meituan.trafficcontroller.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.trafficcontroller.bean.TrafficStrategy;

/**
 * 自定义流量限制器
 */
public final class TrafficLimiter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Time of the last request let through. It starts at 0, so the first call is measured against
     * the epoch and passes for any realistic interval.
     */
    long lastRequestTime;
    /**
     * 流量策略配置信息
     */
    TrafficStrategy strategy;

    /**
     * 构造器
     * @param strategy 流量策略配置信息
     */
    public TrafficLimiter(TrafficStrategy strategy) {
        Object[] objArr = {strategy};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9403b44a84ecacbf7dbd8ee434a1b6cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9403b44a84ecacbf7dbd8ee434a1b6cf");
        } else {
            this.strategy = strategy;
        }
    }

    /**
     * 过于频繁
     * @return 是否过于频繁
     */
    public final boolean isTooFrequent() {
        boolean tooFrequent = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d0afd7de1b7971e6484f1d5d4f6110cd", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d0afd7de1b7971e6484f1d5d4f6110cd")).booleanValue();
        }
        // Without a strategy nothing is ever limited and no timestamp is recorded.
        if (this.strategy == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastRequestTime < this.strategy.timeInterval) {
            tooFrequent = true;
        }
        // Only accepted requests move the timestamp, so refusals do not extend the wait. With
        // timeInterval 1000 and last 5000, a call at 5600 is refused; a call at 6000 gives a gap
        // of exactly 1000, passes, and becomes the new last.
        if (!tooFrequent) {
            this.lastRequestTime = currentTimeMillis;
        }
        return tooFrequent;
    }
}
