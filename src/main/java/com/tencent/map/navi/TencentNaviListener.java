package com.tencent.map.navi;

/**
 * What a navigation manager tells the app while navigating.
 */
public interface TencentNaviListener {
    void onStartNavi();

    void onStopNavi();

    void onOffRoute();

    void onArrivedDestination();
}
