package com.meituan.qcs.r.service;

import android.content.Context;

import com.meituan.qcs.android.location.client.QcsLocation;

import com.meituan.qcs.r.service.api.IOnroadServiceInterface;

/**
 * Starts the on-road service for a screen that binds to it and passes it the navigation location.
 */
public class OnroadServiceController implements IOnroadServiceInterface {
    @Override
    public void bind(Context context) {
        OnRoadService.startService(context.getApplicationContext());
    }

    @Override
    public void updateNaviLocation(QcsLocation location) {
        LocationUploader.naviLocation = location;
    }
}
