package com.meituan.qcs.r.android.moduleconfig.camera;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meituan.qcs.android.camera.CameraType;
import com.meituan.qcs.android.camera.ICameraConfig;
import com.meituan.qcs.android.camera.IDCardTakePhotoFragment;
import com.meituan.qcs.android.camera.TakePhotoFragment;

/**
 * The app's camera screen set-up (looked up through ServiceLoader): card photos get the card
 * screen with its mask, everything else the plain photo screen.
 */
public class QcsCameraConfigImpl implements ICameraConfig {
    /** This app's camera set-up, as camera_detect events name it. */
    private static final int TYPE_QCS_DRIVER = 1;

    @NonNull
    @Override
    public Fragment createFragment(int type) {
        return CameraType.fromValue(type) == CameraType.Other ? new TakePhotoFragment() : new IDCardTakePhotoFragment();
    }

    @Override
    public int getType() {
        return TYPE_QCS_DRIVER;
    }
}
