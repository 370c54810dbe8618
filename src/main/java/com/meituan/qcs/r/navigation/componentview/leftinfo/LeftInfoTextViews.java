/*
 * Renders the left-info panel into two text views. The time view shows either free text or an
 * arrival clock time. The distance view shows a "left" line that combines distance and minutes,
 * with the numbers set in a heavy span. The views are bound later and may be null, so each drawing
 * method checks for them first. updateGravity runs after binding and after each remaining-line
 * update to lay the two views out according to which of them are visible.
 */
package com.meituan.qcs.r.navigation.componentview.leftinfo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.r.module.widgets.avefont.AveHeavySpan;
import com.meituan.qcs.r.navigation.R;
import com.meituan.qcs.r.navigation.componentview.view.NavigationInfoView;

public final class LeftInfoTextViews implements NavigationInfoView {
    @Nullable
    private TextView timeView;

    @Nullable
    private TextView distanceView;

    @Override
    public void bindViews(@Nullable TextView timeView, @Nullable TextView distanceView) {
        this.timeView = timeView;
        this.distanceView = distanceView;
        updateGravity();
    }

    @Override
    public void showText(CharSequence text) {
        if (timeView != null) {
            timeView.setText(text);
            timeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showArrivalTime(int remainingSeconds) {
        // Arrival is the current time plus the remaining seconds, formatted as HH:mm. For example,
        // 10:00 plus 1500 s gives "10:25", which is then found inside the resource text and given
        // the heavy span.
        if (timeView != null && timeView.getContext() != null) {
            Context context = timeView.getContext();
            String arrivalTime = com.meituan.qcs.r.module.toolkit.DateUtils.format(
                    TimeProvider.currentTimeMillis() + remainingSeconds * 1000, "HH:mm");
            String notice = context.getString(R.string.navigation_arrive_pre_time, arrivalTime);
            SpannableString replaceArrivalTime = new SpannableString(notice);
            replaceArrivalTime.setSpan(new AveHeavySpan(
                            context,
                            R.style.NaviPanelNumberTextAppearance),
                    notice.indexOf(arrivalTime),
                    notice.indexOf(arrivalTime) + arrivalTime.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            showText(replaceArrivalTime);
        }
    }

    @Override
    public void setTimeVisible(boolean visible) {
        // Do nothing.
    }

    @Override
    public void showRemaining(int remainingTimeInSeconds, int remainingDistanceInMeters) {
        if (distanceView != null && distanceView.getContext() != null) {
            Context context = distanceView.getContext();
            String timeString;
            String distanceString;
            String actualTime, actualDistance;
            // Whole minutes come from integer division: 150 s gives 2, while 59 s gives 0 and
            // falls to the under-a-minute wording, with "1" as the figure to emphasise.
            int minutes = remainingTimeInSeconds / 60;
            if (minutes > 0) {
                actualTime = String.valueOf(minutes);
                timeString = context.getString(R.string.navigation_tip_time_minute, minutes);
            } else {
                actualTime = "1";
                timeString = context.getString(R.string.navigation_tip_time_less_than_one_minute);
            }

            // Under 1000 m the integer metres are emphasised as they are, e.g. 850. From 1000 m
            // the kilometre resource formats a float, so 2500 becomes 2.5, and the last two
            // characters of that formatted text are dropped to get the part to emphasise.
            if (remainingDistanceInMeters < 1000) {
                actualDistance = String.valueOf(remainingDistanceInMeters);
                distanceString = context.getString(R.string.navigation_tip_distance_meter, remainingDistanceInMeters);
            } else {
                distanceString = context.getString(R.string.navigation_tip_distance_km, remainingDistanceInMeters / 1000f);
                actualDistance = distanceString.substring(0, distanceString.length() - 2);
            }

            // Distance comes before time in this line, which is why the time span is located with
            // lastIndexOf. With 500 m and 5 minutes, indexOf of "5" would land inside the
            // distance.
            String leftTime = context.getString(R.string.navigation_tip_word_left) + distanceString + timeString;
            SpannableString replaceLeftTime = new SpannableString(leftTime);
            replaceLeftTime.setSpan(new AveHeavySpan(context, R.style.NaviPanelNumberTextAppearance),
                    leftTime.indexOf(actualDistance),
                    leftTime.indexOf(actualDistance) + actualDistance.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            replaceLeftTime.setSpan(new AveHeavySpan(context, R.style.NaviPanelNumberTextAppearance),
                    leftTime.lastIndexOf(actualTime),
                    leftTime.lastIndexOf(actualTime) + actualTime.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            distanceView.setText(replaceLeftTime);
            distanceView.setVisibility(View.VISIBLE);
            // The distance view was just made visible, so the layout of the pair is recomputed.
            updateGravity();
        }
    }

    /**
     * If both views are gone, gravity is left untouched. A lone visible view is centred. When both
     * are visible, time goes left and distance goes right. setGravity is only called when the
     * value actually differs.
     */
    private void updateGravity() {
        TextView timeText = timeView;
        TextView distanceText = distanceView;
        if (timeText != null && distanceText != null) {
            if (timeText.getVisibility() == View.GONE && distanceText.getVisibility() == View.GONE) {
                return;
            }

            if (distanceText.getVisibility() == View.GONE) {
                if (timeText.getGravity() != Gravity.CENTER) {
                    timeText.setGravity(Gravity.CENTER);
                }
            } else if (timeText.getVisibility() == View.GONE) {
                if (distanceText.getGravity() != Gravity.CENTER) {
                    distanceText.setGravity(Gravity.CENTER);
                }
            } else {
                if (timeText.getGravity() != Gravity.LEFT) {
                    timeText.setGravity(Gravity.LEFT);
                }

                if (distanceText.getGravity() != Gravity.RIGHT) {
                    distanceText.setGravity(Gravity.RIGHT);
                }
            }
        }
    }
}
