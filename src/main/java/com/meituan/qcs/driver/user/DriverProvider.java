package com.meituan.qcs.driver.user;

import com.meituan.qcs.r.user.bean.MtInfo;

/** Hands out the process's driver session. */
public interface DriverProvider {
    DriverService getDriver();

    void reset();

    DriverService initDriver(MtInfo mtInfo, boolean refresh);
}
