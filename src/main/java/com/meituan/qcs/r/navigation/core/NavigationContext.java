package com.meituan.qcs.r.navigation.core;

import rx.Observable;

/**
 * What a navigation panel reads from the running navigation: the remaining route as streams.
 */
public interface NavigationContext {
    /** Remaining distance of the route, in meters. */
    Observable<Integer> observeRemainingDistance();

    /** Remaining time of the route, in seconds. */
    Observable<Integer> observeRemainingTime();
}
