/*
 * Adapts an RxJava Action1 so that each emitted timer status is cast to Boolean and handed to the
 * held activity's onTimerStatusChanged.
 */
package com.meituan.qcs.r.module.navigation.page;

import rx.functions.Action1;

/**
 * Forwards timer status changes to the navigation activity.
 */
public final class NavigationTimerSubscriber implements Action1 {

    private final NavigationActivity activity;

    public NavigationTimerSubscriber(NavigationActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(NavigationActivity activity) {
        return new NavigationTimerSubscriber(activity);
    }

    @Override
    public final void call(Object timerStatus) {
        // A non-Boolean emission throws a ClassCastException, while a null reaches the activity
        // unchanged.
        activity.onTimerStatusChanged((Boolean) timerStatus);
    }
}
