package com.meituan.qcs.r.android.general;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.qcs.r.module.general.api.IAgreementLegalRouter;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.tenant.android.R;

/**
 * The agreement URLs from the app's string config, the same ones the splash legal dialog lists
 * (business, pay, privacy, and insurance only where SplashConfigImpl lists it).
 */
public class AgreementLegalImpl implements IAgreementLegalRouter {

    /** The flavor rule SplashConfigImpl uses for the insurance agreement. */
    private static final boolean INSURANCE_LISTED = TextUtils.equals("kuai", "tenant");

    private static String url(@Nullable Context context, int resId) {
        Context c = context != null ? context : AppContext.context;
        return c == null ? "" : c.getString(resId);
    }

    @Override
    public String getServiceAgreementUrl(@Nullable Context context, int cityId, @Nullable String orderId) {
        return url(context, R.string.splash_service_business_url);
    }

    @Override
    public String getPayAgreementUrl(@Nullable Context context, int cityId, @Nullable String orderId) {
        return url(context, R.string.splash_service_pay_url);
    }

    @Override
    public String getPrivacyAgreementUrl(@Nullable Context context, int cityId, @Nullable String orderId) {
        return url(context, R.string.splash_service_privacy_url);
    }

    @Override
    public String getUnexpectedAgreementUrl(@Nullable Context context, int cityId, @Nullable String orderId) {
        return INSURANCE_LISTED ? url(context, R.string.splash_service_insurance_url) : "";
    }
}
