package com.meituan.qcs.r.android.moduleconfig.knb;

import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.knb.IKnbConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's web page settings (looked up through ServiceLoader), taken from the remote config:
 * the KNB image decode switch and sample size, and the camera scheme for choosing an image.
 */
public class KnbConfigImpl implements IKnbConfig {
    /** The default camera scheme: the page may ask for the app's own camera screen. */
    private static final int CAMERA_FEATURE_DEFAULT = 0;

    @Override
    public Map<String, String> getConfigParams() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        Map<String, String> params = new HashMap<>();
        params.put("knbDecodeOpen", String.valueOf(config.knbDecodeOpen));
        params.put("knbSampleSize", String.valueOf(config.knbSampleSize));
        return params;
    }

    /** Another camera scheme than the default, under the new camera feature switch, keeps pages on the system camera. */
    @Override
    public boolean isSystemCameraForced() {
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        return config.cameraIdNewFeature && config.cameraFeature != CAMERA_FEATURE_DEFAULT;
    }
}
