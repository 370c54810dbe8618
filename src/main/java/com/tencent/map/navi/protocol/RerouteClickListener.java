package com.tencent.map.navi.protocol;

/**
 * The user asked for a new route.
 */
public interface RerouteClickListener {
    void onRerouteClick();
}
