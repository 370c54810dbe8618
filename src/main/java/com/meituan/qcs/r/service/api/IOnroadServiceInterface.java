package com.meituan.qcs.r.service.api;

import android.content.Context;

import com.meituan.qcs.android.location.client.QcsLocation;

/**
 * Ties the on-road service to a screen that needs it running.
 */
public interface IOnroadServiceInterface {
    void bind(Context context);

    void updateNaviLocation(QcsLocation location);
}
