package com.meituan.qcs.r.module.knb;

/**
 * The web pages' view of the host app.
 */
public final class KnbModule {
    private KnbModule() {
    }

    /** What web pages may ask about the app, the driver and where the driver is. */
    public interface HostInfoProvider {
        String getFingerprint();

        String getAppName();

        String getToken();

        String getCityId();

        String getCityName();

        String getLocationCityId();

        String getLocationCityName();

        String getLatitude();

        String getLongitude();

        String getUserId();

        String getUuid();

        String getStoragePath();

        String getFileProviderAuthority();
    }
}
