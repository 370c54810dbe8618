/*
 * Holds one driver's profile, car and session values in plain fields with plain getters and
 * setters. createDefault gives an instance with every String and enum field null, every int 0 and
 * workOn false, and DriverCacheImpl returns that instance when nothing usable is stored. Gson in
 * DriverCacheImpl reads and writes these fields by name, so the field names are the keys of the
 * stored JSON.
 */
package com.meituan.qcs.r.user.bean;

/**
 * Plain QcsDriver; createDefault gives the empty driver of a logged-out app.
 */
public class DefaultQcsDriver implements QcsDriver {
    /**
     * Renaming any field below changes its JSON key, so a driver saved before the rename loads
     * with that value back at its default.
     */
    private String driverId;
    private String token;
    private String driverName;
    private String driverPortrait;
    private String driverPhone;
    private boolean workOn;
    private String carModelName;
    /**
     * cityId and the other int fields read 0 until they are set, so 0 is what a logged-out driver
     * reports.
     */
    private int cityId;
    private String carBrandName;
    private String carTypeName;
    private String carPic;
    private String carColor;
    private String plateNo;
    private String rejectReason;
    private String carCityName;
    private int auditStatus;
    /**
     * No setter exists for compassStatus. Within the shown code, only Gson gives it a value, by
     * writing private fields through reflection during DriverCacheImpl.load; otherwise it stays 0.
     */
    private int compassStatus;
    private int banStatus;
    private int regStatus;
    private int providerId;
    private String providerName;
    private int providerCount;
    /**
     * The two enum-typed fields stay null in a default driver, so their getters return null until
     * a value is set or loaded.
     */
    private com.meituan.qcs.r.bean.user.AccountStatus accountStatus;
    private com.meituan.qcs.r.bean.user.DispatchType dispatchType;
    private int receiveDistance;
    private int driverManagementType;
    private String mtId;
    private String mtToken;
    private String companyCode;

    /**
     * Each call returns a new instance, so two logged-out drivers never share state.
     */
    public static DefaultQcsDriver createDefault() {
        return new DefaultQcsDriver();
    }

    @Override
    public String getToken() {
        return token;
    }

    /**
     * The setters here only assign. No value is checked, no listener is told, and nothing is
     * stored until DriverCache.save is called with this driver.
     */
    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getDriverId() {
        return driverId;
    }

    @Override
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    @Override
    public String getDriverName() {
        return driverName;
    }

    @Override
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    @Override
    public String getDriverPortrait() {
        return driverPortrait;
    }

    @Override
    public void setDriverPortrait(String driverPortrait) {
        this.driverPortrait = driverPortrait;
    }

    @Override
    public String getDriverPhone() {
        return driverPhone;
    }

    @Override
    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    @Override
    public boolean isWorkOn() {
        return workOn;
    }

    @Override
    public void setWorkOn(boolean workOn) {
        this.workOn = workOn;
    }

    @Override
    public String getCarModelName() {
        return carModelName;
    }

    @Override
    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    @Override
    public int getCityId() {
        return cityId;
    }

    @Override
    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    @Override
    public String getCarBrandName() {
        return carBrandName;
    }

    @Override
    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    @Override
    public String getCarTypeName() {
        return carTypeName;
    }

    @Override
    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    @Override
    public String getCarPic() {
        return carPic;
    }

    @Override
    public void setCarPic(String carPic) {
        this.carPic = carPic;
    }

    @Override
    public String getCarColor() {
        return carColor;
    }

    @Override
    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    @Override
    public String getPlateNo() {
        return plateNo;
    }

    @Override
    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    @Override
    public String getRejectReason() {
        return rejectReason;
    }

    @Override
    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    @Override
    public String getCarCityName() {
        return carCityName;
    }

    @Override
    public void setCarCityName(String carCityName) {
        this.carCityName = carCityName;
    }

    @Override
    public int getAuditStatus() {
        return auditStatus;
    }

    @Override
    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    @Override
    public int getBanStatus() {
        return banStatus;
    }

    @Override
    public void setBanStatus(int banStatus) {
        this.banStatus = banStatus;
    }

    @Override
    public int getRegStatus() {
        return regStatus;
    }

    @Override
    public void setRegStatus(int regStatus) {
        this.regStatus = regStatus;
    }

    @Override
    public int getProviderId() {
        return providerId;
    }

    @Override
    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    @Override
    public String getProviderName() {
        return providerName;
    }

    @Override
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    @Override
    public int getProviderCount() {
        return providerCount;
    }

    @Override
    public void setProviderCount(int providerCount) {
        this.providerCount = providerCount;
    }

    @Override
    public com.meituan.qcs.r.bean.user.AccountStatus getAccountStatus() {
        return accountStatus;
    }

    @Override
    public void setAccountStatus(com.meituan.qcs.r.bean.user.AccountStatus accountStatus) {
        // Null is accepted and simply restores the default state of this field.
        this.accountStatus = accountStatus;
    }

    @Override
    public com.meituan.qcs.r.bean.user.DispatchType getDispatchType() {
        return dispatchType;
    }

    @Override
    public void setDispatchType(com.meituan.qcs.r.bean.user.DispatchType dispatchType) {
        this.dispatchType = dispatchType;
    }

    @Override
    public int getReceiveDistance() {
        return receiveDistance;
    }

    @Override
    public void setReceiveDistance(int receiveDistance) {
        this.receiveDistance = receiveDistance;
    }

    @Override
    public int getDriverManagementType() {
        return driverManagementType;
    }

    @Override
    public void setDriverManagementType(int driverManagementType) {
        this.driverManagementType = driverManagementType;
    }

    @Override
    public String getMtId() {
        return mtId;
    }

    @Override
    public void setMtId(String mtId) {
        this.mtId = mtId;
    }

    @Override
    public String getMtToken() {
        return mtToken;
    }

    @Override
    public void setMtToken(String mtToken) {
        this.mtToken = mtToken;
    }

    @Override
    public String getCompanyCode() {
        return companyCode;
    }

    @Override
    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    /**
     * This is the one getter in the class with no matching setter; it returns 0 unless the value
     * came from stored JSON.
     */
    @Override
    public int getCompassStatus() {
        return compassStatus;
    }
}
