/*
 * Contract for the logged-in driver's session: getter and setter pairs for identity, vehicle,
 * provider, audit and dispatch fields, read-only account ids and tokens, and add and remove pairs
 * for six listener kinds. UserManager reaches the current session through DriverManager and maps
 * its own queries onto getDriverId, isLogin, getMtToken and getCompanyCode. Work state changes
 * only through turnWorkOn and turnWorkOff, not through a boolean setter.
 */
package com.meituan.qcs.driver.user;

import com.meituan.qcs.r.bean.user.AccountStatus;
import com.meituan.qcs.r.bean.user.DispatchType;
import com.meituan.qcs.r.user.bean.DefaultQcsDriver;
import com.meituan.qcs.r.user.bean.MtInfo;
import com.meituan.qcs.r.user.bean.QcsDriver;
import com.meituan.qcs.r.user.cache.DriverCache;
import com.meituan.qcs.r.user.cache.DriverCacheImpl;
import com.meituan.qcs.r.user.listener.AccountListener;
import com.meituan.qcs.r.user.listener.CityIdListener;
import com.meituan.qcs.r.user.listener.DriverIdListener;
import com.meituan.qcs.r.user.listener.DriverListener;
import com.meituan.qcs.r.user.listener.LoginListener;
import com.meituan.qcs.r.user.listener.WorkStatusListener;

/** The logged-in driver's session: profile, work and account state, and listeners on their changes. */
public interface DriverService {
    /** The app session token (from auth/setToken). */
    String getToken();

    void setToken(String token);

    /**
     * UserManager.getUserId returns this value as the user id.
     */
    String getDriverId();

    void setDriverId(String newId);

    String getDriverName();

    void setDriverName(String name);

    String getDriverPortrait();

    void setDriverPortrait(String portrait);

    String getDriverPhone();

    void setDriverPhone(String phone);

    boolean isWorkOn();

    void turnWorkOn();

    void turnWorkOff();

    void setDriverCityName(String cityName);

    String getCarModelName();

    void setDriverCityId(int cityId);

    int getDriverCityId();

    void setCarBrandName(String brandName);

    String getCarBrandName();

    void setCarTypeName(String typeName);

    String getCarTypeName();

    void setCarPic(String picUrl);

    String getCarPic();

    void setCarColor(String color);

    String getCarColor();

    void setPlateNo(String plateNo);

    String getPlateNo();

    void setRejectReason(String reason);

    String getRejectReason();

    String getCarCityName();

    void setCarCityName(String cityName);

    void setAuditStatus(int auditStatus);

    int getAuditStatus();

    int getCompassStatus();

    void setBanStatus(int banStatus);

    int getBanStatus();

    void setRegStatus(int regStatus);

    int getRegStatus();

    void setProviderId(int providerId);

    int getProviderId();

    void setProviderName(String providerName);

    String getProviderName();

    void setProviderCount(int providerCount);

    int getProviderCount();

    AccountStatus getAccountStatus();

    void setAccountStatus(AccountStatus accountStatus);

    void setDispatchType(DispatchType dispatchType);

    DispatchType getDispatchType();

    int getReceiveDistance();

    void setReceiveDistance(int receiveDistance);

    void setDriverManagementType(int driverManagementType);

    int getDriverManagementType();

    /**
     * The account id, token and company code have no setters here; updateMtInfo is the only method
     * that takes account info.
     */
    String getMtId();

    /**
     * UserManager returns this from both getToken and getXVoiceToken, so this account token, not
     * getToken's app session token, authorises the voice stream.
     */
    String getMtToken();

    /**
     * UserManager.getVendor returns this as the driver's company.
     */
    String getCompanyCode();

    /**
     * UserManager.isLogin answers from here.
     */
    boolean isLogin();

    void updateMtInfo(MtInfo mtInfo);

    void destroy();

    void addAccountListener(AccountListener accountListener);

    void removeAccountListener(AccountListener accountListener);

    void addWorkStatusListener(WorkStatusListener workStatusListener);

    void removeWorkStatusListener(WorkStatusListener workStatusListener);

    void addDriverListener(DriverListener driverListener);

    void removeDriverListener(DriverListener driverListener);

    /**
     * UserManager.addLoginListener forwards to this method on whichever session DriverManager
     * currently holds.
     */
    void addLoginListener(LoginListener loginListener);

    void removeLoginListener(LoginListener loginListener);

    void addDriverIdListener(DriverIdListener driverIdListener);

    void removeDriverIdListener(DriverIdListener driverIdListener);

    void addCityIdListener(CityIdListener cityIdListener);

    void removeCityIdListener(CityIdListener cityIdListener);
}
