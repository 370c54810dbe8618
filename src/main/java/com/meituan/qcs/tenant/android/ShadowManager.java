package com.meituan.qcs.tenant.android;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The switches of the shadow (device check) SDK, the screenshot feedback and the detection page,
 * read from the Horn config HORN_TYPE ({"shadow":true,"feedback":false,"detection":false}); a
 * switch is off when the config or its key is missing.
 */
public final class ShadowManager {
    public static final String HORN_TYPE = "qcs_tenant_shadow";
    private static final ShadowManager INSTANCE = new ShadowManager();

    public static ShadowManager getInstance() {
        return INSTANCE;
    }

    private boolean isOn(String key) {
        String config = Horn.accessCache(HORN_TYPE);
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            return new JSONObject(config).optBoolean(key, false);
        } catch (JSONException e) {
            return false;
        }
    }

    public boolean isShadowEnabled() {
        return isOn("shadow");
    }

    public boolean isFeedbackEnabled() {
        return isOn("feedback");
    }

    public boolean isDetectionEnabled() {
        return isOn("detection");
    }
}
