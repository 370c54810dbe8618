/*
 * Answers host-information queries for KnbModule.HostInfoProvider by reading live values on each
 * call: driver data from DriverManager's current driver, position and city from LocationManager2,
 * the fingerprint from FingerprintManager and the device id from UUIDProvider. Nothing is cached,
 * so each answer reflects those singletons at the moment of the call. getAppName, getStoragePath
 * and getFileProviderAuthority return constants directly, while the other getters first let
 * PatchProxy supply the result through patchRedirect.
 */
package com.meituan.qcs.r.android.knb;

import com.meituan.qcs.android.location.interceptor.city.CityLocation;
import com.meituan.qcs.tenant.android.AppConstants;
import com.meituan.qcs.r.android.fingerprint.FingerprintManager;
import com.meituan.qcs.location.LocationManager2;
import com.meituan.qcs.r.module.knb.KnbModule;
import com.meituan.qcs.r.module.toolkit.UUIDProvider;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Knb宿主端需要提供的附加信息类
 */
public final class KnbAppInfoProvider implements KnbModule.HostInfoProvider {
    /**
     * Shared by all instances and checked at the start of each patchable getter.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Asks the FingerprintManager singleton on every call and keeps no copy here.
     */
    @Override
    public final String getFingerprint() {
        //机器指纹
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "59f6cb56d26f3d521855f547f6d58db6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "59f6cb56d26f3d521855f547f6d58db6");
        }
        return FingerprintManager.getInstance().getFingerprint();
    }


    /**
     * Returns a constant with no patch check, so patchRedirect cannot redirect it.
     */
    @Override
    public final String getAppName() {
        return "qcs";
    }

    /**
     * Reads the token of whichever driver DriverManager holds at call time, which expects
     * getDriver() to return a driver.
     */
    @Override
    public final String getToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "299114af020673697da3e90121fb7518", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "299114af020673697da3e90121fb7518");
        }
        return DriverManager.getInstance().getDriver().getToken();
    }

    /**
     * Converts the driver's int city id to text, so 10 becomes "10"; this is the driver's own
     * city, unlike getLocationCityId, which follows the current position.
     */
    @Override
    public final String getCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cacbb5931e9ad57187e128b6b38f91ff", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cacbb5931e9ad57187e128b6b38f91ff");
        }
        return Integer.toString(DriverManager.getInstance().getDriver().getDriverCityId());
    }

    /**
     * Returns the car's city name, the same value DriverProfile copies into both cityName and
     * carCityName.
     */
    @Override
    public final String getCityName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2007f5a67957e3765a0622a0e5129ddf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2007f5a67957e3765a0622a0e5129ddf");
        }
        return DriverManager.getInstance().getDriver().getCarCityName();
    }

    /**
     * Returns null when LocationManager2 has no city location yet, so callers must handle a
     * missing id.
     */
    @Override
    public final String getLocationCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5098f3177a2c07da9fd05bd1c12d1a7e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5098f3177a2c07da9fd05bd1c12d1a7e");
        }
        CityLocation cityLocation = LocationManager2.getInstance().getCityLocation();
        if (cityLocation != null) {
            return cityLocation.getCityId();
        }
        return null;
    }

    /**
     * Follows the same null rule as getLocationCityId, and each call reads the CityLocation
     * afresh, so the two getters can see different objects if the location changes between calls.
     */
    @Override
    public final String getLocationCityName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "60282337de886f152b189bf2c4e18eb9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "60282337de886f152b189bf2c4e18eb9");
        }
        CityLocation cityLocation = LocationManager2.getInstance().getCityLocation();
        if (cityLocation != null) {
            return cityLocation.getCityName();
        }
        return null;
    }

    /**
     * Returns the value as Double.toString text, so 39.9 becomes "39.9" and a very small value
     * such as 0.0001 becomes "1.0E-4".
     */
    @Override
    public final String getLatitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "56766f22f40c1211a5d0b8b496b0692b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "56766f22f40c1211a5d0b8b496b0692b");
        }
        return Double.toString(LocationManager2.getInstance().getLocation().getLatitude());
    }

    /**
     * Uses the same conversion as getLatitude, applied to the longitude of the current location.
     */
    @Override
    public final String getLongitude() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b7a859a654a814eae03d5a7e6252928d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b7a859a654a814eae03d5a7e6252928d");
        }
        return Double.toString(LocationManager2.getInstance().getLocation().getLongitude());
    }

    /**
     * Returns the driver id, the same value the DriverService constructor of DriverProfile stores
     * in the profile.
     */
    @Override
    public final String getUserId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ae237170e049e5ecc44f6f6b67952331", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ae237170e049e5ecc44f6f6b67952331");
        }
        return DriverManager.getInstance().getDriver().getDriverId();
    }

    /**
     * Reads UUIDProvider on every call, the same source DriverProfile uses for its uuid field.
     */
    @Override
    public final String getUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "846be1ba02b8f6a04e18c89daf2f0bca", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "846be1ba02b8f6a04e18c89daf2f0bca");
        }
        return UUIDProvider.getUuid();
    }

    /**
     * Returns the storage root from AppConstants without a patch check.
     */
    @Override
    public final String getStoragePath() {
        return AppConstants.StoragePaths.ROOT_PATH;
    }

    /**
     * Returns a fixed authority string as is, with no patch check.
     */
    @Override
    public final String getFileProviderAuthority() {
        return "com.meituan.qcs.tenant.androidandroid.upgrade.fileprovider";
    }
}
