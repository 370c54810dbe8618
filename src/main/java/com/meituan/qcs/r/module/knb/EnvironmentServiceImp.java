/*
 * Forwards both environment settings to KnbEnvironment's static fields, which web pages read
 * later.
 */
package com.meituan.qcs.r.module.knb;

import com.meituan.qcs.r.module.knb.api.IEnvironmentService;

/** Sets the web container's environment. */
public class EnvironmentServiceImp implements IEnvironmentService {

    @Override
    public void setTestEnvironment(boolean testEnvironment) {
        // A test environment sets the container's debug flag.
        KnbEnvironment.setDebug(testEnvironment);
    }

    @Override
    public void setWebUrl(String webUrl) {
        KnbEnvironment.setWebUrl(webUrl);
    }
}
