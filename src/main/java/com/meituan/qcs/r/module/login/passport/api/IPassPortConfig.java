package com.meituan.qcs.r.module.login.passport.api;

import android.location.Location;

/** What the passport (sign-in) setup asks the app: ids, environment, fingerprint, location. */
public interface IPassPortConfig {

    int getPartner();

    int getAppId();

    Environment getNetEnv();

    String getFingerPrint();

    String getLoginJoinKey();

    Location getLocation();

    int getCityId();

    enum Environment {
        DEV, TEST, STAGE, RELEASE
    }
}
