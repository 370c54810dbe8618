// Stand-in for the statistics SDK's environment: the values every report carries.
package com.meituan.android.common.statistics;

public interface IEnvironment {
    String getUserId();

    String getCityId();

    String getUuid();
}
