package com.meituan.qcs.r.module.splash.utils;

import com.meituan.qcs.r.module.toolkit.PreferenceStore;

/**
 * Whether the user agreed to the service agreement shown before first use. PreLegalPresenter
 * writes the flag; UUIDProvider reads it under the same key.
 */
public final class AgreementUtils {
    public static final String KEY_AGREED = "qcs_pre_agreement_mock_legal";

    private AgreementUtils() {
    }

    public static boolean isAgreed() {
        return PreferenceStore.getDefault().getBoolean(KEY_AGREED, false);
    }
}
