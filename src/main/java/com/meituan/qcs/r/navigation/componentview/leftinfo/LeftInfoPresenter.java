/*
 * Keeps the left-info panel in step with a navigation session. bind subscribes to the
 * remaining-distance and remaining-time streams. Errors on either stream become a single -1, and
 * values go to onDistanceChanged and onTimeChanged, which cache the last valid figures and redraw
 * the view. Both subscriptions live in one composite that unsubscribe empties. The view may be
 * null, and then values are still cached but nothing is drawn.
 */
package com.meituan.qcs.r.navigation.componentview.leftinfo;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.r.navigation.componentview.view.NavigationInfoView;
import com.meituan.qcs.r.navigation.core.NavigationContext;

import rx.Subscription;

public final class LeftInfoPresenter {
    /**
     * Last valid seconds, starting at 0; onDistanceChanged reuses it so the combined line always
     * shows both figures.
     */
    int remainingTime;
    public static rx.Observable<Integer> distanceOnError(Throwable throwable) {
        return rx.Observable.just(-1);
    }

    public static rx.Observable<Integer> timeOnError(Throwable throwable) {
        return rx.Observable.just(-1);
    }
    int remainingDistance;
    private final rx.subscriptions.CompositeSubscription subscriptions;
    @Nullable
    NavigationInfoView view;

    public LeftInfoPresenter(@Nullable NavigationInfoView view) {
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view = view;
    }

    public final void bind(@NonNull NavigationContext navigationContext, CharSequence alternateWording) {
        // TextUtils.isEmpty is true for null as well, so only a non-empty wording suppresses the
        // arrival time.
        boolean showArrivalTime = TextUtils.isEmpty(alternateWording);

        if (!showArrivalTime && view != null) {
            // a non-empty wording is shown instead of the arrival time
            view.showText(alternateWording);
        }

        Subscription distanceSubscription = navigationContext.observeRemainingDistance()
                .onErrorResumeNext(DistanceErrorFallback.getInstance())
                .subscribe(DistanceUpdateAction.create(LeftInfoPresenter.this));
        Subscription timeSubscription = navigationContext.observeRemainingTime()
                .onErrorResumeNext(TimeErrorFallback.getInstance())
                .subscribe(TimeUpdateAction.create(LeftInfoPresenter.this, showArrivalTime));

        // Each bind adds two more subscriptions, and they stay live until unsubscribe.
        subscriptions.add(distanceSubscription);
        subscriptions.add(timeSubscription);
    }



    public final void onDistanceChanged(Integer distance) {
        // Negative values are dropped, including the -1 from the error fallbacks, so the cached
        // value and the view stay as they were.
        if (distance >= 0) {
            remainingDistance = distance;
            if (view != null) {
                view.showRemaining(remainingTime, distance);
            }
        }
    }

    public final void onTimeChanged(final boolean showArrivalTime, Integer time) {
        if (time >= 0) {
            remainingTime = time;
            if (view != null) {
                view.showRemaining(time, remainingDistance);
                if (showArrivalTime) {
                    view.showArrivalTime(time);
                }

            }
        }
    }

    public final void unsubscribe() {
        // clear keeps the composite usable, unlike unsubscribe on it, so bind can be called again
        // afterwards.
        subscriptions.clear();
    }
}
