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

    // The panel card's streams; a context without a card emits none.

    /** Main drawable of the panel card (e.g. the turn icon). */
    default Observable<android.graphics.drawable.Drawable> observePrimaryDrawable() {
        return Observable.empty();
    }

    default Observable<android.graphics.drawable.Drawable> observeSecondaryDrawable() {
        return Observable.empty();
    }

    default Observable<android.graphics.drawable.Drawable> observeTertiaryDrawable() {
        return Observable.empty();
    }

    /** Progress of the current step; negative for none. */
    default Observable<Integer> observeProgress() {
        return Observable.empty();
    }

    /** Main text of the panel card. */
    default Observable<String> observeText() {
        return Observable.empty();
    }

    /** Navigation positions, which decide whether the card shows. */
    default Observable<com.meituan.qcs.android.navi.base.entry.NaviLocation> observeExtra() {
        return Observable.empty();
    }

    /** Whether the card shows. */
    default Observable<Boolean> observeFlag() {
        return Observable.empty();
    }

    /** The card shows even when its flag says hidden. */
    default boolean isForceVisible() {
        return false;
    }

    /** The card shows even on an invalid position. */
    default boolean isForceVisibleOnLocation() {
        return false;
    }
}
