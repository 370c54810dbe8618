package com.meituan.qcs.android.lbsconfig.config;

/** Which vendor serves locations and which map SDK draws, as the server's traffic split decides. */
public class TrafficConfig {
    public int locationProviderType = 1;
    public int mapSdkType = 1;

    public int getLocationProviderType() {
        return locationProviderType;
    }

    public void setLocationProviderType(int type) {
        this.locationProviderType = type;
    }

    public int getMapSdkType() {
        return mapSdkType;
    }

    public void setMapSdkType(int type) {
        this.mapSdkType = type;
    }
}
