package com.sankuai.xm.imui.common.util;

import android.content.Context;

/** Display helpers of the chat UI. */
public final class ExceptionEvent {
    private ExceptionEvent() {
    }

    /** dp to pixels at the context's density, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
