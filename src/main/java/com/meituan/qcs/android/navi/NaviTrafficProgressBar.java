package com.meituan.qcs.android.navi;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.qcs.android.navi.base.NaviView;
import com.meituan.qcs.android.navi.base.TrafficProgressBar;

/** Hosts the navigation SDK's traffic progress bar, when the SDK brings one. */
public class NaviTrafficProgressBar extends FrameLayout {
    private TrafficProgressBar bar;

    public NaviTrafficProgressBar(Context context) {
        this(context, null);
    }

    public NaviTrafficProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (NaviSdk.getNaviDelegate() != null) {
            bar = NaviSdk.getNaviDelegate().getTrafficProgressBar(context, attrs, 0);
        }
        if (bar != null && bar.getView() != null) {
            addView(bar.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** False when the SDK has no bar. */
    public boolean attach(NaviView naviView) {
        return bar != null && bar.attachNaviView(naviView);
    }

    /** Colours the bar by congestion level; does nothing when the SDK has no bar. */
    public void setStyle(com.meituan.qcs.android.navi.base.entry.RouteColors colors) {
        if (bar != null) {
            bar.setStyle(colors);
        }
    }
}
