package com.meituan.qcs.r.module.dev.api;

/** Developer settings for location and navigation: mock location and the map types to mock on. */
public interface ILbsDebugConfig {
    String getDefaultNavConfig();

    void setDefaultNavConfig(String config);

    String getMockLocation();

    void setMockLocation(String location);

    int getMockLocMapType();

    void setMockLocMapType(int type);

    int getMockNavMapType();

    void setMockNavMapType(int type);
}
