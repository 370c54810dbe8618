package com.tencent.map.navi;

/**
 * Riding navigation events; the recalculated routes arrive through TencentWalkNaviListener.
 */
public interface TencentRideNaviListener extends TencentWalkNaviListener {
}
