package com.meituan.qcs.r.module.general.api;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * The URLs of the app's agreement pages (registered in ServiceLoader: AgreementLegalImpl). Each
 * getter takes an optional context, a city id and an order id; callers pass null, 0, null.
 */
public interface IAgreementLegalRouter {
    String getServiceAgreementUrl(@Nullable Context context, int cityId, @Nullable String orderId);

    String getPayAgreementUrl(@Nullable Context context, int cityId, @Nullable String orderId);

    String getPrivacyAgreementUrl(@Nullable Context context, int cityId, @Nullable String orderId);

    /** Empty when this app lists no such agreement. */
    String getUnexpectedAgreementUrl(@Nullable Context context, int cityId, @Nullable String orderId);
}
