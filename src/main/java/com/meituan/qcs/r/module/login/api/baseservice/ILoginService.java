package com.meituan.qcs.r.module.login.api.baseservice;

import rx.Observable;

/**
 * The driver's login session (registered in ServiceLoader: LoginServiceImpl).
 */
public interface ILoginService {
    /** Logs out on the server (nothing to do when not logged in). */
    Observable<Object> logout2();

    void kickOut();

    String getLoginType2();

    /** 1 when the driver has set a login password. */
    int getHasPassword();
}
