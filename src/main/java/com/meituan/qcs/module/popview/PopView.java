package com.meituan.qcs.module.popview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view floating over the app's screens: built, filled, placed on a screen and taken off again.
 */
public interface PopView {
    PopView create();

    PopView destroy();

    FloatingView getFloatView();

    PopView setFloatView(FloatingView floatingView);

    PopView setClickListener(FloatClickListener listener);

    PopView setLayoutParams(ViewGroup.LayoutParams layoutParams);

    PopView setContentView(View view);

    PopView attachToActivity(Activity activity);

    PopView detachFromActivity(Activity activity);

    PopView attachTo(FrameLayout container);

    PopView detachFromContainer(FrameLayout container);
}
