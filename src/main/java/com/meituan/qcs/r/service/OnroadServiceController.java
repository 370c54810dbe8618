package com.meituan.qcs.r.service;

import android.content.Context;

import com.meituan.qcs.r.service.api.IOnroadServiceInterface;

/**
 * Starts the on-road service for a screen that binds to it.
 */
public class OnroadServiceController implements IOnroadServiceInterface {
    @Override
    public void bind(Context context) {
        OnRoadService.startService(context.getApplicationContext());
    }
}
