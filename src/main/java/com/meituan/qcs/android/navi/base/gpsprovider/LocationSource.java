package com.meituan.qcs.android.navi.base.gpsprovider;

/** A source of navigation fixes that pushes them to the listener it is activated with. */
public interface LocationSource {
    void activate(NaviLocationListener listener);

    void deactivate();
}
