/*
 * Stacks a white ListView over a translucent black area that takes the rest of the height. Each
 * attach to a window resets the quitting flag and slides the list down from one list height above.
 * quitWithAnimation slides it back up and tells the PopupCallback at the start and once the slide
 * ends. A second quit is ignored until the view is attached again. The duration, in milliseconds,
 * is read when each animation is made, so a change applies to the next slide.
 */
package com.meituan.qcs.uicomponents.widgets.spinner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A spinner popup's content: the list over a grey backdrop. The list slides in when shown and
 * slides out on quitWithAnimation, which reports the start and end of the slide-out.
 */
public class AnimatedPopupContent extends LinearLayout {
    /** Told when the slide-out starts and ends. */
    public interface PopupCallback {
        void onDismissStart();

        void onDismissEnd();
    }

    private final ListView listView;
    private final View grayArea;
    private long duration = 300;
    private PopupCallback quitListener;
    private boolean quitting;

    public AnimatedPopupContent(Context context) {
        super(context);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        grayArea = new FrameLayout(context);
        // ARGB colour with alpha 0x99, which is 153 of 255, over black.
        grayArea.setBackgroundColor(0x99000000);
        // Height 0 with weight 1 makes the grey area fill whatever height the list leaves.
        addView(grayArea, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setAnimationDuration(long millis) {
        duration = millis;
    }

    public void setOnClickOnGrayArea(OnClickListener listener) {
        grayArea.setOnClickListener(listener);
    }

    public void setQuitAnimationListener(PopupCallback callback) {
        quitListener = callback;
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        quitting = false;
        // Y moves from -1 to 0 times the list's own height, so the list enters from just above its
        // final place.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(duration);
        listView.startAnimation(in);
    }

    /** Slides the list out; the callback's onDismissEnd follows when the slide ends. */
    public void quitWithAnimation() {
        // A second call during or after the slide returns here, so onDismissStart and onDismissEnd
        // are not repeated for the same attach.
        if (quitting) {
            return;
        }
        quitting = true;
        if (quitListener != null) {
            quitListener.onDismissStart();
        }
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(duration);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The field is read when the slide ends, so the listener set at that moment is
                // told, or none if it was cleared.
                if (quitListener != null) {
                    quitListener.onDismissEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        listView.startAnimation(out);
    }
}
