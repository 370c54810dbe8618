package com.meituan.qcs.r.module.login.api.baseservice;

import android.app.Application;
import android.location.Location;

/**
 * The login module (registered in ServiceLoader: LoginModuleImpl); the app sets it up at start
 * with its Config.
 */
public interface ILoginModule {
    void initModule(Application application, Config config);

    interface Config {
        Environment getEnvironment();

        boolean isEnabled();

        int getPartner();

        int getAppId();

        String getFingerPrint();

        String getLoginJoinKey();

        Location getLocation();

        int getCityId();
    }

    enum Environment {
        DEV, TEST, STAGE, RELEASE
    }
}
