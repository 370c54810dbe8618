package com.meituan.qcs.r.module.onroad;

/**
 * The app's settings for the on-road (in trip) pages (set on OnRoadManager at start).
 */
public interface IOrderOnRoadConfig {
}
