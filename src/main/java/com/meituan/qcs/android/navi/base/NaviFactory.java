/*
 * Each implementation reports the SDK type it builds for.
 */
package com.meituan.qcs.android.navi.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.qcs.android.map.ModelHolder;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;

/**
 * 按导航SDK类型创建导航视图、车道线视图和路况进度条
 */
public interface NaviFactory {
    @NonNull
    NaviSDKType getType();

    /**
     * The navi view is non-null by contract, while the drive-way view and traffic bar below may be
     * null, so callers must check those two.
     */
    @NonNull
    NaviView getNaviView(Context context, AttributeSet attrs, int defStyleAttr, ModelHolder modelHolder);

    @Nullable
    DriveWayView getDriveWayView(Context context, AttributeSet attrs, int defStyleAttr);

    @Nullable
    TrafficProgressBar getTrafficProgressBar(Context context, AttributeSet attrs, int defStyleAttr);
}
