/*
 * Declares get and set pairs for a driver's profile, car and session values, plus a compass status
 * that can only be read. DriverCacheImpl saves any implementation by serialising the fields of its
 * runtime class, but load builds a DefaultQcsDriver in every branch. A different implementation
 * therefore comes back from the cache as DefaultQcsDriver.
 */
package com.meituan.qcs.r.user.bean;

/**
 * The logged-in driver's profile, car and session data.
 */
public interface QcsDriver {
    /**
     * DefaultQcsDriver returns whatever was last set or loaded, or null if nothing was.
     */
    String getToken();

    void setToken(String token);

    String getDriverId();

    void setDriverId(String driverId);

    String getDriverName();

    void setDriverName(String driverName);

    String getDriverPortrait();

    void setDriverPortrait(String driverPortrait);

    String getDriverPhone();

    void setDriverPhone(String driverPhone);

    boolean isWorkOn();

    void setWorkOn(boolean workOn);

    String getCarModelName();

    void setCarModelName(String carModelName);

    int getCityId();

    void setCityId(int cityId);

    String getCarBrandName();

    void setCarBrandName(String carBrandName);

    String getCarTypeName();

    void setCarTypeName(String carTypeName);

    String getCarPic();

    void setCarPic(String carPic);

    String getCarColor();

    void setCarColor(String carColor);

    String getPlateNo();

    void setPlateNo(String plateNo);

    String getRejectReason();

    void setRejectReason(String rejectReason);

    String getCarCityName();

    void setCarCityName(String carCityName);

    /**
     * Unlike auditStatus, the compass status declared next has no setter here, so code holding
     * only a QcsDriver cannot change it.
     */
    int getAuditStatus();

    /** 1 when the driver is in the compass programme (the finish page shows its banner). */
    int getCompassStatus();

    void setAuditStatus(int auditStatus);

    int getBanStatus();

    void setBanStatus(int banStatus);

    int getRegStatus();

    void setRegStatus(int regStatus);

    int getProviderId();

    void setProviderId(int providerId);

    String getProviderName();

    void setProviderName(String providerName);

    int getProviderCount();

    void setProviderCount(int providerCount);

    /**
     * AccountListener and DriverListener take these same AccountStatus and DispatchType types as
     * their callback arguments.
     */
    com.meituan.qcs.r.bean.user.AccountStatus getAccountStatus();

    void setAccountStatus(com.meituan.qcs.r.bean.user.AccountStatus accountStatus);

    com.meituan.qcs.r.bean.user.DispatchType getDispatchType();

    void setDispatchType(com.meituan.qcs.r.bean.user.DispatchType dispatchType);

    int getReceiveDistance();

    void setReceiveDistance(int receiveDistance);

    int getDriverManagementType();

    void setDriverManagementType(int driverManagementType);

    String getMtId();

    void setMtId(String mtId);

    String getMtToken();

    void setMtToken(String mtToken);

    String getCompanyCode();

    void setCompanyCode(String companyCode);
}
