package com.sankuai.ehcore.skeleton.shimmer;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Layer that holds skeleton element views at absolute positions (the float layer, and the base
 * of the shimmering layer).
 */
public class ShimmerLayout extends RelativeLayout {
    public ShimmerLayout(Context context) {
        super(context);
    }
}
