package com.meituan.qcs.android.map;

import android.content.Context;

import com.meituan.qcs.android.map.interfaces.QcsMap;

/**
 * What every SDK's QcsMap shares: the view it is shown in, the context, and whether several info
 * windows may show at once.
 */
public abstract class BaseMap implements QcsMap {
    protected AbstractMapView mMapView;
    protected Context mContext;
    protected boolean mIsMultiInfoWindowEnabled;

    public BaseMap(AbstractMapView mapView, Context context) {
        this.mMapView = mapView;
        this.mContext = context;
    }

    /** BaseMap keeps no elements of its own; each SDK's map clears its own. */
    @Override
    public void clear() {
    }
}
