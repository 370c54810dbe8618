package com.meituan.qcs.r.navigation.componentview.view;

import android.support.annotation.Nullable;
import android.widget.TextView;

/**
 * The panel part that shows the remaining distance and time and the arrival time.
 */
public interface NavigationInfoView {
    void bindViews(@Nullable TextView timeView, @Nullable TextView distanceView);

    void showText(CharSequence text);

    void showArrivalTime(int remainingSeconds);

    void setTimeVisible(boolean visible);

    void showRemaining(int remainingTimeInSeconds, int remainingDistanceInMeters);
}
