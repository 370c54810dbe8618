package com.meituan.qcs.tenant.android;


import java.util.ArrayList;
import java.util.List;

/**
 * Which flavor of the driver app this build is, and the about page's agreement URLs.
 */
public final class NetworkStateManager {
    static final String FLAVOR_TAXI = "taxi";
    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isTaxi() {
        return FLAVOR_TAXI.equals(BuildConfig.FLAVOR);
    }

    /**
     * The about page's agreement URLs, index-matched to R.array.default_about_agreements (service
     * agreement, privacy policy).
     */
    public List<String> getWhitelist() {
        List<String> urls = new ArrayList<>();
        com.meituan.qcs.r.module.general.api.IAgreementLegalRouter router =
                com.meituan.qcs.magnet.ServiceLocator.getService(com.meituan.qcs.r.module.general.api.IAgreementLegalRouter.class);
        if (router != null) {
            urls.add(router.getServiceAgreementUrl(null, 0, null));
            urls.add(router.getPrivacyAgreementUrl(null, 0, null));
        }
        return urls;
    }
}
