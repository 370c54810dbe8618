package com.sankuai.xm.imui.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/** Base of the chat UI's fragments: knows the screen width and what a swipe from the left does. */
public class BaseFragment extends Fragment {
    public static int screenWidth;

    /** What a swipe from the left edge does. */
    public interface ScrollHandler {
        void onScrollFromLeft(Activity activity);
    }

    private ScrollHandler scrollHandler = new ScrollHandler() {
        @Override
        public void onScrollFromLeft(Activity activity) {
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public ScrollHandler getScrollHandler() {
        return scrollHandler;
    }

    public void setScrollHandler(ScrollHandler handler) {
        if (handler != null) {
            scrollHandler = handler;
        }
    }
}
