/*
 * Keeps one driver profile in memory, backed by a DriverCache, and serves it to the rest of the
 * app through the DriverService getters and setters. The constructor loads the profile from the
 * cache. Most setters compare the new value with the held one and, only when it differs, write it
 * into the profile, save the whole profile back and log it. A few changes are also broadcast to
 * listener lists on the main thread, and login values (mt id, mt token, company code, driver id)
 * are mirrored into SessionStore, which several getters fall back to when the profile value is
 * empty. destroy replaces the profile with a default and clears SessionStore, and most methods
 * first ask PatchProxy whether a redirect is registered and, if so, hand the call off and skip
 * their own body.
 */
package com.meituan.qcs.driver.user;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.logger.QcsLogger;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every listener list is a CopyOnWriteArrayList, so each notification loop walks a snapshot taken
 * when the loop starts. A listener may therefore add or remove listeners, including itself, from
 * inside a callback without a ConcurrentModificationException. Changes made during a loop only
 * show up on the next notification. The profile in qcsDriver is the shared state that every getter
 * reads and every setter mutates.
 */
public final class DriverImpl implements DriverService {
    /**
     * Static slot passed to each PatchProxy.isSupport check in this class. The anonymous Runnables
     * below declare their own slot with the same name, which their own run methods use.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Log tag passed to every QcsLogger call in this class.
     */
    private static final String TAG = "DriverImpl";
    /**
     * Notified by notifyAccountStatus with onAccountStatusChanged. addAccountListener keeps
     * entries unique, so each listener hears a status change once.
     */
    List<AccountListener> accountListeners;
    /**
     * Notified only of dispatch type changes, through notifyDispatchType. addDriverListener keeps
     * entries unique.
     */
    List<DriverListener> driverListeners;
    /**
     * Notified by turnWorkOn and turnWorkOff through notifyWorkStatus. addWorkStatusListener keeps
     * entries unique.
     */
    List<WorkStatusListener> workStatusListeners;
    /**
     * The single in-memory profile. Getters read it, setters mutate it and then pass the same
     * object to driverCache.save, destroy replaces it with a default, and initData reloads it from
     * the cache if it is null.
     */
    @NonNull
    QcsDriver qcsDriver;
    /**
     * Called directly on the caller's thread, not through runOnMainThread, by createMtInfo
     * (onLogin), updateMtInfo (onLogUpdate) and destroy (onLogout). addLoginListener does not
     * check for duplicates.
     */
    private List<LoginListener> loginListeners;
    /**
     * Receives onDriverIdChanged(old, new) from setDriverId. Duplicates are allowed, so a listener
     * added twice is called twice.
     */
    List<DriverIdListener> driverIdListeners;
    /**
     * Receives onCityIdChanged(old, new) from setDriverCityId. Duplicates are allowed.
     */
    List<CityIdListener> cityIdListeners;
    /**
     * Bound to the main Looper, so any notification posted from a background thread runs on the
     * main thread in queue order.
     */
    private Handler mainHandler;
    /**
     * Source of the profile at construction and in initData, and the sink for every save. Setters
     * save the whole profile object, not a single field.
     */
    @NonNull
    DriverCache driverCache;

    /**
     * Builds all listener lists and the main-thread Handler before loading the profile. The loaded
     * profile becomes the starting value that later change checks compare against.
     */
    public DriverImpl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        // When PatchProxy reports a redirect for this constructor, the call goes to accessDispatch
        // and the field setup below is skipped. The same guard, with a key of its own, opens most
        // methods below, and the setters act only when it declines.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "67df6ff3e57c6bd349e0da77425c293e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "67df6ff3e57c6bd349e0da77425c293e");
            return;
        }
        this.accountListeners = new CopyOnWriteArrayList();
        this.driverListeners = new CopyOnWriteArrayList();
        this.workStatusListeners = new CopyOnWriteArrayList();
        this.loginListeners = new CopyOnWriteArrayList();
        this.driverIdListeners = new CopyOnWriteArrayList();
        this.cityIdListeners = new CopyOnWriteArrayList();
        // Looper.getMainLooper() is used whatever thread constructs the object, so posted
        // notifications always land on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.driverCache = new DriverCacheImpl();
        // Loaded last, after the lists and handler exist. From here on every getter answers from
        // this object rather than from the cache.
        this.qcsDriver = this.driverCache.load();
    }

    /**
     * Reads the token straight from the profile. There is no redirect check and no SessionStore
     * fallback, unlike getMtToken.
     */
    @Override
    public final String getToken() {
        return this.qcsDriver.getToken();
    }

    @Override
    public final void setToken(String token) {
        // TextUtils.equals is null-safe: two nulls count as equal, while null and "" count as
        // different. So setToken(null) over an empty token still saves, and repeating the current
        // token does nothing.
        if (!TextUtils.equals(token, this.qcsDriver.getToken())) {
            this.qcsDriver.setToken(token);
            this.driverCache.save(this.qcsDriver);
        }
    }

    /**
     * Prefers the profile's id and falls back to SessionStore.getUid() when that id is null or
     * empty. For example, a profile id of "" returns whatever SessionStore last stored.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getDriverId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c5bed4d663c9d8e4f7a3730a60debad3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c5bed4d663c9d8e4f7a3730a60debad3");
        }
        String driverId = this.qcsDriver.getDriverId();
        if (!TextUtils.isEmpty(driverId)) {
            return driverId;
        }
        return SessionStore.getUid();
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setDriverId(String newId) {
        Object[] objArr = {newId};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4b9651c7105cb84318529d734ec3812", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4b9651c7105cb84318529d734ec3812");
            return;
        }
        // The old id is captured before the profile is overwritten so that listeners receive both
        // values. For example, changing "100" to "200" calls onDriverIdChanged("100", "200").
        final String oldId = this.qcsDriver.getDriverId();
        // An unchanged id does nothing: no save, no SessionStore write, no notification and no
        // log. A null id against "" counts as a change.
        if (!TextUtils.equals(newId, oldId)) {
            this.qcsDriver.setDriverId(newId);
            this.driverCache.save(this.qcsDriver);
            // Keeps SessionStore in step with the profile, so the fallback in getDriverId returns
            // the same id.
            SessionStore.setUid(newId);
            // A redirect at this second guard replaces only the listener notification. The
            // profile, cache and SessionStore updates above have already been applied.
            Object[] objArr2 = {oldId, newId};
            ChangeQuickRedirect changeQuickRedirect2 = changeRedirect;
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "0dc92c408d6e44c0ddc5f8d74b715c1d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "0dc92c408d6e44c0ddc5f8d74b715c1d");
            } else {
                // runOnMainThread runs the loop immediately when already on the main thread and
                // posts it otherwise, so listeners may fire before or after setDriverId returns.
                runOnMainThread(new Runnable() {
                    public static ChangeQuickRedirect changeRedirect;

                    public final void run() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6d37bbf14f06955f42d138208ef4d8b0", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6d37bbf14f06955f42d138208ef4d8b0");
                            return;
                        }
                        // Walks a snapshot of the copy-on-write list and skips null entries. The
                        // ids are the final locals captured above, so a later setDriverId call
                        // cannot change what this callback reports.
                        for (DriverIdListener driverIdListener : DriverImpl.this.driverIdListeners) {
                            if (driverIdListener != null) {
                                driverIdListener.onDriverIdChanged(oldId, newId);
                            }
                        }
                    }
                });
            }
            // Reached only when the id changed. It runs on the calling thread, so it may be
            // written before a posted notification has run.
            QcsLogger.log(TAG, "setDriverId,id:" + newId + ",oldId:" + oldId);
        }
    }

    /**
     * Plain read of the profile value. No SessionStore fallback applies to the name.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getDriverName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0096d88eda58d8b7dbe8e1ee048657b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d0096d88eda58d8b7dbe8e1ee048657b");
        }
        return this.qcsDriver.getDriverName();
    }

    /**
     * The string setters from here on follow one pattern. They compare with TextUtils.equals and,
     * only on a difference, update the profile, save the whole profile and log the new value. None
     * of them notifies listeners.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setDriverName(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "07890fa47c442ac9c64338c437a9ed97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "07890fa47c442ac9c64338c437a9ed97");
        } else if (!TextUtils.equals(name, this.qcsDriver.getDriverName())) {
            this.qcsDriver.setDriverName(name);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setDriverName,name:" + name);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getDriverPortrait() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad1500d19d96d6914830b15e9af83237", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad1500d19d96d6914830b15e9af83237");
        }
        return this.qcsDriver.getDriverPortrait();
    }

    /**
     * Same compare, save and log pattern as setDriverName, applied to the portrait value.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setDriverPortrait(String portrait) {
        Object[] objArr = {portrait};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a0c5049084c3d1c528e3ab6bf834f0d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a0c5049084c3d1c528e3ab6bf834f0d8");
        } else if (!TextUtils.equals(portrait, this.qcsDriver.getDriverPortrait())) {
            this.qcsDriver.setDriverPortrait(portrait);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setDriverPortrait,driverPortrait:" + portrait);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getDriverPhone() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d546fe4cf6bce498de343f2402691561", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d546fe4cf6bce498de343f2402691561");
        }
        return this.qcsDriver.getDriverPhone();
    }

    /**
     * Same compare, save and log pattern as setDriverName. The logged text includes the phone
     * value as passed.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setDriverPhone(String phone) {
        Object[] objArr = {phone};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d01371bc058a61ff5152cd57d7335969", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d01371bc058a61ff5152cd57d7335969");
        } else if (!TextUtils.equals(phone, this.qcsDriver.getDriverPhone())) {
            this.qcsDriver.setDriverPhone(phone);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setDriverPhone,driverPhone:" + phone);
        }
    }

    /**
     * Reads the flag from the profile, as loaded by the constructor or as last set by turnWorkOn
     * or turnWorkOff.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final boolean isWorkOn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ef5bf95c5b8294ac7f49902f216a3aca", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ef5bf95c5b8294ac7f49902f216a3aca")).booleanValue();
        }
        return this.qcsDriver.isWorkOn();
    }

    /**
     * Acts only when the driver is currently off, so a second call neither saves nor notifies.
     * Listeners get onWorkStatusChanged(true) after the profile has been saved.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void turnWorkOn() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1ff0c6bc472ee9c8b5d7e0a903b0a8a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1ff0c6bc472ee9c8b5d7e0a903b0a8a2");
        } else if (!this.qcsDriver.isWorkOn()) {
            this.qcsDriver.setWorkOn(true);
            this.driverCache.save(this.qcsDriver);
            notifyWorkStatus(true);
            QcsLogger.log(TAG, "setWorkStatusOn,notify:");
        }
    }

    /**
     * Mirror of turnWorkOn. It acts only when the driver is currently on, saves the false flag
     * first and then notifies with false.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void turnWorkOff() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "35e856005e77dc8053241ed275a2c213", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "35e856005e77dc8053241ed275a2c213");
        } else if (this.qcsDriver.isWorkOn()) {
            this.qcsDriver.setWorkOn(false);
            this.driverCache.save(this.qcsDriver);
            notifyWorkStatus(false);
            QcsLogger.log(TAG, "setWorkStatusOff,notify:");
        }
    }

    /**
     * Stores into the profile's car city name, the same field that setCarCityName writes and
     * getCarCityName returns. The two setters differ only in comparison argument order and log
     * text.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setDriverCityName(String cityName) {
        Object[] objArr = {cityName};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b37fb875c8e8f438f92f53ed1003018c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b37fb875c8e8f438f92f53ed1003018c");
        } else if (!TextUtils.equals(cityName, this.qcsDriver.getCarCityName())) {
            this.qcsDriver.setCarCityName(cityName);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setDriverCityName,cityName:" + cityName);
        }
    }

    /**
     * This class has no matching setter. The value is whatever the loaded or reset profile holds.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getCarModelName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4d5ce6ca6876df0e73fe1c67a66ca4e2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4d5ce6ca6876df0e73fe1c67a66ca4e2");
        }
        return this.qcsDriver.getCarModelName();
    }

    /**
     * The int city id is compared with !=, so any different value, including 0 or a negative,
     * counts as a change and is saved.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setDriverCityId(int cityId) {
        Object[] objArr = {Integer.valueOf(cityId)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5722bc7c1161a733b8d4daa30d80a5ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5722bc7c1161a733b8d4daa30d80a5ca");
            return;
        }
        // The old id is captured first. For example, moving from 1 to 2 saves 2 and then calls
        // onCityIdChanged(1, 2) on each non-null city listener.
        final int oldCityId = this.qcsDriver.getCityId();
        if (oldCityId != cityId) {
            this.qcsDriver.setCityId(cityId);
            this.driverCache.save(this.qcsDriver);
            // A final copy of the parameter, so the anonymous Runnable below can capture it.
            final int newCityId = cityId;
            // This guard passes the same key and argument pair that notifyCityIdChanged's guard
            // uses. A redirect at this point replaces only the notification, after the save above.
            Object[] objArr2 = {Integer.valueOf(oldCityId), Integer.valueOf(cityId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeRedirect;
            if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "f96e5945ddcbd3a7eba799210bbd06b4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "f96e5945ddcbd3a7eba799210bbd06b4");
            } else {
                runOnMainThread(new Runnable() {
                    public static ChangeQuickRedirect changeRedirect;

                    public final void run() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8396db04830f93b64c299af923c7b91b", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8396db04830f93b64c299af923c7b91b");
                            return;
                        }
                        // Same snapshot loop as in setDriverId: null entries are skipped, and the
                        // ids come from the captured finals.
                        for (CityIdListener cityIdListener : DriverImpl.this.cityIdListeners) {
                            if (cityIdListener != null) {
                                cityIdListener.onCityIdChanged(oldCityId, newCityId);
                            }
                        }
                    }
                });
            }
            // Logs only the new id, and only when it changed.
            QcsLogger.log(TAG, "setDriverCityId,cityId:" + cityId);
        }
    }

    /**
     * Runs onCityIdChanged(old, new) for each non-null city listener on the main thread, through
     * runOnMainThread. setDriverCityId performs the same steps inline.
     */
    private void notifyCityIdChanged(final int oldCityId, final int newCityId) {
        Object[] objArr = {Integer.valueOf(oldCityId), Integer.valueOf(newCityId)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f96e5945ddcbd3a7eba799210bbd06b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f96e5945ddcbd3a7eba799210bbd06b4");
        } else {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeRedirect;

                public final void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8396db04830f93b64c299af923c7b91b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8396db04830f93b64c299af923c7b91b");
                        return;
                    }
                    for (CityIdListener cityIdListener : DriverImpl.this.cityIdListeners) {
                        if (cityIdListener != null) {
                            cityIdListener.onCityIdChanged(oldCityId, newCityId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Every read also runs reportEmptyCityId, which calls isLogin, and isLogin calls getMtId and
     * writes a log line. So this getter has side effects. A logged-in driver whose city id is 0
     * triggers a Sniffer report on every call.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final int getDriverCityId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e1eaca5ca685a42e6fff7778504a765a", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e1eaca5ca685a42e6fff7778504a765a")).intValue();
        }
        int cityId = this.qcsDriver.getCityId();
        reportEmptyCityId(cityId);
        return cityId;
    }

    /**
     * Calls Sniffer report only when the driver is logged in and the city id is exactly 0. A logged-out
     * state with city 0, or any non-zero id including negatives, passes without a call.
     */
    private void reportEmptyCityId(int cityId) {
        Object[] objArr = {Integer.valueOf(cityId)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "21f46556d6200261aa015be30f0151c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "21f46556d6200261aa015be30f0151c4");
        } else if (isLogin() && cityId == 0) {
            Sniffer.getInstance().report("qcs_r", "module_usercenter", "type_city_id_empty");
        }
    }

    /**
     * Same compare, save and log pattern, with the stored value as the first TextUtils.equals
     * argument. The order does not change the result, because TextUtils.equals is symmetric.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setCarBrandName(String brandName) {
        Object[] objArr = {brandName};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0592842f38e742397ca7f00a3e343fd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0592842f38e742397ca7f00a3e343fd2");
        } else if (!TextUtils.equals(this.qcsDriver.getCarBrandName(), brandName)) {
            this.qcsDriver.setCarBrandName(brandName);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setCarBrandName,carBrandName:" + brandName);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getCarBrandName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "69b55050995c5fed35447843186732cf", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "69b55050995c5fed35447843186732cf");
        }
        return this.qcsDriver.getCarBrandName();
    }

    /**
     * Same compare, save and log pattern as setCarBrandName, for the car type name.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setCarTypeName(String typeName) {
        Object[] objArr = {typeName};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f25641880d1e3060f62430b67d7dee7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f25641880d1e3060f62430b67d7dee7a");
        } else if (!TextUtils.equals(this.qcsDriver.getCarTypeName(), typeName)) {
            this.qcsDriver.setCarTypeName(typeName);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setCarTypeName,carTypeName:" + typeName);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getCarTypeName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ad5eb7a80e98abc3e5a36a325938a915", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ad5eb7a80e98abc3e5a36a325938a915");
        }
        return this.qcsDriver.getCarTypeName();
    }

    /**
     * Same compare, save and log pattern. The new picture value is written to the log as passed.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setCarPic(String picUrl) {
        Object[] objArr = {picUrl};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bbf04cd8a7c747cdab6b0c2c749f034c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bbf04cd8a7c747cdab6b0c2c749f034c");
        } else if (!TextUtils.equals(this.qcsDriver.getCarPic(), picUrl)) {
            this.qcsDriver.setCarPic(picUrl);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setCarPic,carPic:" + picUrl);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getCarPic() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0c9a931de25c2201b4b450b8a6cd960b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0c9a931de25c2201b4b450b8a6cd960b");
        }
        return this.qcsDriver.getCarPic();
    }

    /**
     * Same compare, save and log pattern, for the car color.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setCarColor(String color) {
        Object[] objArr = {color};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "875e603eb1ae6ac7965aea746b31ba62", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "875e603eb1ae6ac7965aea746b31ba62");
        } else if (!TextUtils.equals(this.qcsDriver.getCarColor(), color)) {
            this.qcsDriver.setCarColor(color);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setCarColor,carColor:" + color);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getCarColor() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4b6e112b172a6f5f3503517e886f4b9e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4b6e112b172a6f5f3503517e886f4b9e");
        }
        return this.qcsDriver.getCarColor();
    }

    /**
     * Same compare, save and log pattern, for the plate number.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setPlateNo(String plateNo) {
        Object[] objArr = {plateNo};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ee2ddcefd5af1e19b0082ceeecad17d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ee2ddcefd5af1e19b0082ceeecad17d9");
        } else if (!TextUtils.equals(this.qcsDriver.getPlateNo(), plateNo)) {
            this.qcsDriver.setPlateNo(plateNo);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setPlateNo,plateNo:" + plateNo);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getPlateNo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "24edfaa7ad322a006bfa4d81aef1d4de", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "24edfaa7ad322a006bfa4d81aef1d4de");
        }
        return this.qcsDriver.getPlateNo();
    }

    /**
     * Same compare, save and log pattern. Setting null over an empty reason counts as a change and
     * is saved.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setRejectReason(String reason) {
        Object[] objArr = {reason};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8194221438cb8d1967e58cfe97145c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8194221438cb8d1967e58cfe97145c8");
        } else if (!TextUtils.equals(this.qcsDriver.getRejectReason(), reason)) {
            this.qcsDriver.setRejectReason(reason);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setRejectReason,rejectReason:" + reason);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getRejectReason() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "52cd347936937ceeef3bf5a35cecf5e4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "52cd347936937ceeef3bf5a35cecf5e4");
        }
        return this.qcsDriver.getRejectReason();
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getCarCityName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8227e206af6b6a4ea014cf4ba69e6774", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8227e206af6b6a4ea014cf4ba69e6774");
        }
        return this.qcsDriver.getCarCityName();
    }

    /**
     * Writes the same profile field as setDriverCityName. Calling both with the same value saves
     * only once, because the second call sees no difference.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setCarCityName(String cityName) {
        Object[] objArr = {cityName};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c2fb5cbb842ac6b0d4ef5b6aef2a708f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c2fb5cbb842ac6b0d4ef5b6aef2a708f");
        } else if (!TextUtils.equals(this.qcsDriver.getCarCityName(), cityName)) {
            this.qcsDriver.setCarCityName(cityName);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setCarCityName,carCityName:" + cityName);
        }
    }

    /**
     * The int status fields from here on compare with !=. Any different value is saved, with no
     * range or meaning check, and no listener is told.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setAuditStatus(int auditStatus) {
        Object[] objArr = {Integer.valueOf(auditStatus)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a7d68fa95bf0f66b0ac420df80274943", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a7d68fa95bf0f66b0ac420df80274943");
        } else if (this.qcsDriver.getAuditStatus() != auditStatus) {
            this.qcsDriver.setAuditStatus(auditStatus);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setAuditStatus,auditStatus:" + auditStatus);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final int getAuditStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e4aa1574bc0537561a6939ae120d952", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e4aa1574bc0537561a6939ae120d952")).intValue();
        }
        return this.qcsDriver.getAuditStatus();
    }

    /**
     * The log line begins with "setAuditStatus,banStatus:", so logs for this field are found by
     * the field name rather than by the method name.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setBanStatus(int banStatus) {
        Object[] objArr = {Integer.valueOf(banStatus)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "75e2e9665f00022b563370460a6d1c7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "75e2e9665f00022b563370460a6d1c7b");
        } else if (this.qcsDriver.getBanStatus() != banStatus) {
            this.qcsDriver.setBanStatus(banStatus);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setAuditStatus,banStatus:" + banStatus);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final int getBanStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e75dc5841b1eebfcab6d1c782026f154", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e75dc5841b1eebfcab6d1c782026f154")).intValue();
        }
        return this.qcsDriver.getBanStatus();
    }

    /**
     * Same int compare, save and log pattern. The log prefix is "setAuditStatus,regStatus:".
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setRegStatus(int regStatus) {
        Object[] objArr = {Integer.valueOf(regStatus)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d4edd3db455b8b13696220618174a3e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d4edd3db455b8b13696220618174a3e3");
        } else if (this.qcsDriver.getRegStatus() != regStatus) {
            this.qcsDriver.setRegStatus(regStatus);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setAuditStatus,regStatus:" + regStatus);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final int getRegStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a73cf8256c1c5f4ff038b76486b5ddc6", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a73cf8256c1c5f4ff038b76486b5ddc6")).intValue();
        }
        return this.qcsDriver.getRegStatus();
    }

    /**
     * Same int compare, save and log pattern, for the provider id.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setProviderId(int providerId) {
        Object[] objArr = {Integer.valueOf(providerId)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4e5f7cf595b050d9196b1f3e0e21aafc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4e5f7cf595b050d9196b1f3e0e21aafc");
        } else if (this.qcsDriver.getProviderId() != providerId) {
            this.qcsDriver.setProviderId(providerId);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setProviderId:" + providerId);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final int getProviderId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4949e3996db22e7b2f14dc05335a8292", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4949e3996db22e7b2f14dc05335a8292")).intValue();
        }
        return this.qcsDriver.getProviderId();
    }

    /**
     * Same string compare, save and log pattern, for the provider name.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setProviderName(String providerName) {
        Object[] objArr = {providerName};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e602579b26fb55891b1366343ac024be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e602579b26fb55891b1366343ac024be");
        } else if (!TextUtils.equals(this.qcsDriver.getProviderName(), providerName)) {
            this.qcsDriver.setProviderName(providerName);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setProviderName,providerName:" + providerName);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getProviderName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ff796e43a480d3eae987859a0226183d", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ff796e43a480d3eae987859a0226183d");
        }
        return this.qcsDriver.getProviderName();
    }

    /**
     * Same int compare, save and log pattern. A count of 0 is stored like any other value.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setProviderCount(int providerCount) {
        Object[] objArr = {Integer.valueOf(providerCount)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c7b8452c355dcecb5bcf483b1dcb5874", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c7b8452c355dcecb5bcf483b1dcb5874");
        } else if (this.qcsDriver.getProviderCount() != providerCount) {
            this.qcsDriver.setProviderCount(providerCount);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setProviderCount:" + providerCount);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final int getProviderCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "553844020c04223f4f0623a9b88dbf46", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "553844020c04223f4f0623a9b88dbf46")).intValue();
        }
        return this.qcsDriver.getProviderCount();
    }

    /**
     * Returns the profile's value as is. setAccountStatus treats a null value held here as a
     * change.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final AccountStatus getAccountStatus() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c204cd443764dad9aa8f05226f657716", 4611686018427387904L)) {
            return (AccountStatus) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c204cd443764dad9aa8f05226f657716");
        }
        return this.qcsDriver.getAccountStatus();
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setAccountStatus(AccountStatus accountStatus) {
        Object[] objArr = {accountStatus};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "024f7bb946cf95ef4f1dd0b712137bb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "024f7bb946cf95ef4f1dd0b712137bb7");
            return;
        }
        // Statuses are compared by enum name, and a null old status always counts as a change. For
        // example, going from null to a status saves and notifies once, and repeating that same
        // status is then ignored.
        AccountStatus oldStatus = this.qcsDriver.getAccountStatus();
        Object[] objArr2 = {oldStatus, accountStatus};
        ChangeQuickRedirect changeQuickRedirect2 = changeRedirect;
        // same check as isStatusChanged
        if ((PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "bfebf6daff05f1e12c40040dc69558f2", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "bfebf6daff05f1e12c40040dc69558f2")).booleanValue() : oldStatus == null ? true : !TextUtils.equals(accountStatus.name(), oldStatus.name()))) {
            // The profile is updated and saved before notifyAccountStatus runs, so a listener
            // calling getAccountStatus sees the new value.
            this.qcsDriver.setAccountStatus(accountStatus);
            this.driverCache.save(this.qcsDriver);
            notifyAccountStatus(accountStatus);
            QcsLogger.log(TAG, "setAccountStatus,notify:" + accountStatus.name());
        }
    }

    /**
     * Enum values compare by identity with !=, which for enums is the same as equality. On a
     * change, the profile is saved and driver listeners receive onDispatchTypeChanged through
     * notifyDispatchType.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setDispatchType(DispatchType dispatchType) {
        Object[] objArr = {dispatchType};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "37e99318cc2e0ed75af8e9ff826eec1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "37e99318cc2e0ed75af8e9ff826eec1a");
        } else if (this.qcsDriver.getDispatchType() != dispatchType) {
            this.qcsDriver.setDispatchType(dispatchType);
            this.driverCache.save(this.qcsDriver);
            notifyDispatchType(dispatchType);
            QcsLogger.log(TAG, "setDispatchType,notify:" + dispatchType.name());
        }
    }

    /**
     * Plain read of the profile's dispatch type, as last saved by setDispatchType or as loaded.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final DispatchType getDispatchType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e9aee409132d8d4046abb7d252ca0d8f", 4611686018427387904L)) {
            return (DispatchType) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e9aee409132d8d4046abb7d252ca0d8f");
        }
        return this.qcsDriver.getDispatchType();
    }

    /**
     * Plain read of the profile value. No unit conversion is done here.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final int getReceiveDistance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f8d552862cdf72a4a67defe45cab689", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f8d552862cdf72a4a67defe45cab689")).intValue();
        }
        return this.qcsDriver.getReceiveDistance();
    }

    /**
     * Same int compare, save and log pattern. The value is stored as passed, with no bounds check.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setReceiveDistance(int receiveDistance) {
        Object[] objArr = {Integer.valueOf(receiveDistance)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d03165aad61f7fd1ecb63c1cc44fe483", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d03165aad61f7fd1ecb63c1cc44fe483");
        } else if (this.qcsDriver.getReceiveDistance() != receiveDistance) {
            this.qcsDriver.setReceiveDistance(receiveDistance);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setReceiveDistance,receiveDistance:" + receiveDistance);
        }
    }

    /**
     * Same int compare, save and log pattern, for the management type.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void setDriverManagementType(int driverManagementType) {
        Object[] objArr = {Integer.valueOf(driverManagementType)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25e50493b623625d3b82e9456f6cb6c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25e50493b623625d3b82e9456f6cb6c8");
        } else if (this.qcsDriver.getDriverManagementType() != driverManagementType) {
            this.qcsDriver.setDriverManagementType(driverManagementType);
            this.driverCache.save(this.qcsDriver);
            QcsLogger.log(TAG, "setDriverManagementType,driverManagementType:" + driverManagementType);
        }
    }

    @Override // com.meituan.qcs.driver.user.DriverService
    public final int getDriverManagementType() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6bc8ee284c13609b87cbed57a6b7ef87", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6bc8ee284c13609b87cbed57a6b7ef87")).intValue();
        }
        return this.qcsDriver.getDriverManagementType();
    }

    /**
     * Direct read, with no redirect check. This class has no setter for the compass status.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final int getCompassStatus() {
        return this.qcsDriver.getCompassStatus();
    }

    /**
     * Profile first, then SessionStore when the profile value is null or empty. isLogin depends
     * only on this result, so the driver counts as logged out only when both are empty.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getMtId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5765f3235e4106fa48bf7333a29cfcef", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5765f3235e4106fa48bf7333a29cfcef");
        }
        String mtId = this.qcsDriver.getMtId();
        if (!TextUtils.isEmpty(mtId)) {
            return mtId;
        }
        return SessionStore.getMtId();
    }

    /**
     * Writes to both the profile and SessionStore unconditionally, with no change check and no
     * driverCache.save. This call by itself does not update the cached copy.
     */
    private void setMtId(String mtId) {
        Object[] objArr = {mtId};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "51cc99dca04543a0c29b5affebeb6485", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "51cc99dca04543a0c29b5affebeb6485");
            return;
        }
        this.qcsDriver.setMtId(mtId);
        SessionStore.setMtId(mtId);
        QcsLogger.log(TAG, "setMTId,mtId:" + mtId);
    }

    /**
     * Same unconditional dual write as setMtId. The log line records only that the token was set,
     * not its value.
     */
    private void setMtToken(String mtToken) {
        Object[] objArr = {mtToken};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d04dd8a7707c5a41454c4808ed7b4383", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d04dd8a7707c5a41454c4808ed7b4383");
            return;
        }
        this.qcsDriver.setMtToken(mtToken);
        SessionStore.setMtToken(mtToken);
        QcsLogger.log(TAG, "setMTToken");
    }

    /**
     * Same unconditional dual write as setMtId, but without a log line.
     */
    private void setCompanyCode(String companyCode) {
        Object[] objArr = {companyCode};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "10962696dff1990de575b2f10ef091e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "10962696dff1990de575b2f10ef091e4");
            return;
        }
        this.qcsDriver.setCompanyCode(companyCode);
        SessionStore.setCompanyCode(companyCode);
    }

    /**
     * Profile first, then SessionStore when the profile token is null or empty. This is separate
     * from getToken, which has no fallback.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getMtToken() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c03d3ad07c729b282541047bcf9d5818", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c03d3ad07c729b282541047bcf9d5818");
        }
        String mtToken = this.qcsDriver.getMtToken();
        if (!TextUtils.isEmpty(mtToken)) {
            return mtToken;
        }
        return SessionStore.getMtToken();
    }

    /**
     * Profile first, then SessionStore when the profile value is null or empty.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final String getCompanyCode() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "909cd8ac3c23244ade5ee7a3878ab890", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "909cd8ac3c23244ade5ee7a3878ab890");
        }
        String companyCode = this.qcsDriver.getCompanyCode();
        if (!TextUtils.isEmpty(companyCode)) {
            return companyCode;
        }
        return SessionStore.getCompanyCode();
    }

    /**
     * Login is inferred only from a non-empty mt id, from the profile or SessionStore. The token
     * and company code are not checked, and each call writes the id to the log.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final boolean isLogin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5ec9729e8b3724b7fd84549a586ed4bf", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5ec9729e8b3724b7fd84549a586ed4bf")).booleanValue();
        }
        String mtId = getMtId();
        QcsLogger.log(TAG, "isLogin:" + mtId);
        return !TextUtils.isEmpty(mtId);
    }

    /**
     * Writes token, id and company code in that order, then calls onLogUpdate on every login
     * listener on the caller's thread. It never sends onLogin; that comes only from createMtInfo.
     * mtInfo must be non-null because its fields are read directly.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void updateMtInfo(@NonNull MtInfo mtInfo) {
        Object[] objArr = {mtInfo};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c2e96a8f0b9d3c8f6a9e5e3c615a96ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c2e96a8f0b9d3c8f6a9e5e3c615a96ac");
            return;
        }
        setMtToken(mtInfo.mtToken);
        setMtId(mtInfo.mtId);
        setCompanyCode(mtInfo.companyCode);
        // Entries are called without a null check, unlike the notify loops, so only non-null login
        // listeners may be registered.
        for (LoginListener loginListener : this.loginListeners) {
            loginListener.onLogUpdate();
        }
        QcsLogger.log(TAG, "updateMTInfo:");
    }

    /**
     * Reads the login state before anything is reset, because afterwards the profile is the
     * default and SessionStore has been cleared. onLogout therefore fires only when a driver was
     * logged in beforehand, and calling destroy twice notifies at most once.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void destroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4600e57f4caacae0fcd31160424d7a33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4600e57f4caacae0fcd31160424d7a33");
            return;
        }
        boolean isLogin = isLogin();
        // Replaces the whole profile object rather than clearing fields one by one. It saves at
        // once, so the cache holds the default too.
        this.qcsDriver = DefaultQcsDriver.createDefault();
        this.driverCache.save(this.qcsDriver);
        // Cleared after the profile save. Both stores are reset before any listener runs, so
        // getMtId falls back to SessionStore only after this call.
        SessionStore.clear();
        // Listeners run synchronously on the calling thread, after both stores are reset. Getters
        // called from onLogout see the reset profile.
        if (isLogin) {
            for (LoginListener loginListener : this.loginListeners) {
                loginListener.onLogout();
            }
        }
        QcsLogger.log(TAG, "destroy shouldNotify:" + isLogin);
    }

    /**
     * Returns true when the first status is null. Otherwise it returns true only when the two
     * names differ, so (X, Y) gives true and (X, X) gives false. The second argument must be
     * non-null, because its name() is read.
     */
    private boolean isStatusChanged(AccountStatus accountStatus, @NonNull AccountStatus accountStatus2) {
        Object[] objArr = {accountStatus, accountStatus2};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bfebf6daff05f1e12c40040dc69558f2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bfebf6daff05f1e12c40040dc69558f2")).booleanValue();
        } else if (accountStatus == null) {
            return true;
        } else {
            return !TextUtils.equals(accountStatus2.name(), accountStatus.name());
        }
    }

    /**
     * The contains check keeps each listener in the list at most once, so it is notified once per
     * account status change.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void addAccountListener(AccountListener accountListener) {
        Object[] objArr = {accountListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9356e6c54fed299a3e3d346b082182e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9356e6c54fed299a3e3d346b082182e6");
        } else if (!this.accountListeners.contains(accountListener)) {
            this.accountListeners.add(accountListener);
        }
    }

    /**
     * Removing a listener that is not registered is a no-op, because CopyOnWriteArrayList.remove
     * just returns false.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void removeAccountListener(AccountListener accountListener) {
        Object[] objArr = {accountListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de0f7111e9a74320e664b76fa9ae70ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de0f7111e9a74320e664b76fa9ae70ec");
        } else {
            this.accountListeners.remove(accountListener);
        }
    }

    /**
     * Deduplicated like addAccountListener, so each listener sees a work status change once.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void addWorkStatusListener(WorkStatusListener workStatusListener) {
        Object[] objArr = {workStatusListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "376d2311b948634068acae9cd61b3770", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "376d2311b948634068acae9cd61b3770");
        } else if (!this.workStatusListeners.contains(workStatusListener)) {
            this.workStatusListeners.add(workStatusListener);
        }
    }

    /**
     * A no-op when the listener is absent.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void removeWorkStatusListener(WorkStatusListener workStatusListener) {
        Object[] objArr = {workStatusListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3cb4f3ea84e088766e1153f01a1cdfe8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3cb4f3ea84e088766e1153f01a1cdfe8");
        } else {
            this.workStatusListeners.remove(workStatusListener);
        }
    }

    /**
     * Deduplicated. These listeners hear only dispatch type changes.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void addDriverListener(DriverListener driverListener) {
        Object[] objArr = {driverListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e36542ff2595a7b694896a41668e36f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e36542ff2595a7b694896a41668e36f8");
        } else if (!this.driverListeners.contains(driverListener)) {
            this.driverListeners.add(driverListener);
        }
    }

    /**
     * A no-op when the listener is absent.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void removeDriverListener(DriverListener driverListener) {
        Object[] objArr = {driverListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "be8795ea7429deb2c59a7cdd993a1149", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "be8795ea7429deb2c59a7cdd993a1149");
        } else {
            this.driverListeners.remove(driverListener);
        }
    }

    /**
     * No contains check. Adding the same listener twice makes it receive each login event twice,
     * and one remove drops only the first copy.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void addLoginListener(@NonNull LoginListener loginListener) {
        Object[] objArr = {loginListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "169785ba31a44347da097a5c1e1b0162", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "169785ba31a44347da097a5c1e1b0162");
        } else {
            this.loginListeners.add(loginListener);
        }
    }

    /**
     * Removes only the first occurrence, so a listener added twice must be removed twice.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void removeLoginListener(@NonNull LoginListener loginListener) {
        Object[] objArr = {loginListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "204c1991131b1df43ab74dc9f2891e69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "204c1991131b1df43ab74dc9f2891e69");
        } else {
            this.loginListeners.remove(loginListener);
        }
    }

    /**
     * No duplicate check, same as addLoginListener. Each copy receives its own onDriverIdChanged
     * call.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void addDriverIdListener(@NonNull DriverIdListener driverIdListener) {
        Object[] objArr = {driverIdListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "58205b839928a6df5dfe60f758ecf786", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "58205b839928a6df5dfe60f758ecf786");
        } else {
            this.driverIdListeners.add(driverIdListener);
        }
    }

    /**
     * Removes only the first occurrence of the listener.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void removeDriverIdListener(@NonNull DriverIdListener driverIdListener) {
        Object[] objArr = {driverIdListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54edef2dd63cc0e00022a0d4b15ebe1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54edef2dd63cc0e00022a0d4b15ebe1a");
        } else {
            this.driverIdListeners.remove(driverIdListener);
        }
    }

    /**
     * No duplicate check. Each copy receives its own onCityIdChanged call.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void addCityIdListener(@NonNull CityIdListener cityIdListener) {
        Object[] objArr = {cityIdListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91336ea5677dc9d69cf1f85a8ff3d947", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91336ea5677dc9d69cf1f85a8ff3d947");
        } else {
            this.cityIdListeners.add(cityIdListener);
        }
    }

    /**
     * Removes only the first occurrence of the listener.
     */
    @Override // com.meituan.qcs.driver.user.DriverService
    public final void removeCityIdListener(@NonNull CityIdListener cityIdListener) {
        Object[] objArr = {cityIdListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "575abc021f47c79cd53c5a0d739cdeb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "575abc021f47c79cd53c5a0d739cdeb1");
        } else {
            this.cityIdListeners.remove(cityIdListener);
        }
    }

    /**
     * Captures the new type and hands the loop to runOnMainThread. Each non-null driver listener
     * then gets onDispatchTypeChanged with the value from the time of the change.
     */
    private void notifyDispatchType(final DispatchType dispatchType) {
        Object[] objArr = {dispatchType};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "06ac2026f89b53ca889a63dfd37b0de2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "06ac2026f89b53ca889a63dfd37b0de2");
        } else {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeRedirect;

                public final void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f7d6df150a11c61ee30db4979ae5ce26", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f7d6df150a11c61ee30db4979ae5ce26");
                        return;
                    }
                    for (DriverListener driverListener : DriverImpl.this.driverListeners) {
                        if (driverListener != null) {
                            driverListener.onDispatchTypeChanged(dispatchType);
                        }
                    }
                }
            });
        }
    }

    private void notifyWorkStatus(final boolean isWorkOn) {
        // The flag is boxed as a Byte, 1 or 0, only to fill the PatchProxy argument array. The
        // Runnable captures the original boolean.
        Object[] objArr = {Byte.valueOf(isWorkOn ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb469a828efbdfdcd0f2e2a8c701f6c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb469a828efbdfdcd0f2e2a8c701f6c1");
        } else {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeRedirect;

                public final void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bbfaf603c9864ea99bea2029b32b32c4", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bbfaf603c9864ea99bea2029b32b32c4");
                        return;
                    }
                    for (WorkStatusListener workStatusListener : DriverImpl.this.workStatusListeners) {
                        if (workStatusListener != null) {
                            workStatusListener.onWorkStatusChanged(isWorkOn);
                        }
                    }
                }
            });
        }
    }

    /**
     * Captures the new status, so a posted callback reports the status from the moment of the
     * change even if another change follows before it runs.
     */
    private void notifyAccountStatus(final AccountStatus accountStatus) {
        Object[] objArr = {accountStatus};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3b72c59044d64954449d4f7689fed819", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3b72c59044d64954449d4f7689fed819");
        } else {
            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeRedirect;

                public final void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect = changeRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4da6b68ca7dbce2c59625a92631a025b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4da6b68ca7dbce2c59625a92631a025b");
                        return;
                    }
                    for (AccountListener accountListener : DriverImpl.this.accountListeners) {
                        if (accountListener != null) {
                            accountListener.onAccountStatusChanged(accountStatus);
                        }
                    }
                }
            });
        }
    }

    /**
     * Compares the current thread's Looper with the main Looper. On the main thread the runnable
     * runs synchronously before this returns. On any other thread, including one with no Looper,
     * where myLooper() returns null, it is posted to mainHandler and runs later.
     */
    private void runOnMainThread(@NonNull Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4bbe0201ab7845a645850cfff503655d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4bbe0201ab7845a645850cfff503655d");
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    /**
     * Entry point for seeding login data. If the profile is null, it is logged as an error and
     * reloaded from the cache first, so createMtInfo never writes into a missing profile.
     */
    public final void initData(MtInfo mtInfo, boolean shouldNotify) {
        Object[] objArr = {mtInfo, Byte.valueOf(shouldNotify ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "99a32b40db1ff98eebd99f29c6768d90", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "99a32b40db1ff98eebd99f29c6768d90");
            return;
        }
        if (this.qcsDriver == null) {
            QcsLogger.e(TAG, "initData qcsDriver is null");
            this.qcsDriver = this.driverCache.load();
        }
        createMtInfo(mtInfo, shouldNotify);
        QcsLogger.log(TAG, "initData");
    }

    /**
     * Sets id, token and company code in that order, in both the profile and SessionStore, without
     * saving the cache. Only when shouldNotify is true does it then call onLogin on each login
     * listener, on the calling thread; with false the values change silently.
     */
    void createMtInfo(@NonNull MtInfo mtInfo, boolean shouldNotify) {
        Object[] objArr = {mtInfo, Byte.valueOf(shouldNotify ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f75529a78b911612ab0ca782165c9100", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f75529a78b911612ab0ca782165c9100");
            return;
        }
        setMtId(mtInfo.mtId);
        setMtToken(mtInfo.mtToken);
        setCompanyCode(mtInfo.companyCode);
        if (shouldNotify) {
            for (LoginListener loginListener : this.loginListeners) {
                loginListener.onLogin();
            }
        }
        QcsLogger.log(TAG, "createMTInfo shouldNotify:" + shouldNotify);
    }
}
