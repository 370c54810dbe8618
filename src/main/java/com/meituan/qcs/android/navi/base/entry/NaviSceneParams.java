package com.meituan.qcs.android.navi.base.entry;

/** Extra parameters of a navigation scene: the order it serves. */
public class NaviSceneParams {
    public String orderId;
}
