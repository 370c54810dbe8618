/*
 * Shared base for location clients: it holds the context, client key and options, keeps a registry
 * of LocationCallback listeners, and passes each reported fix on to them. Subclasses feed results
 * in two separate steps: setLastLocation stores the fix that getLastLocation later hands out as a
 * copy, while reportLocation only notifies listeners and substitutes a cached placeholder when
 * given null. stop clears every listener, so callbacks added before stop must be added again to
 * hear later reports. Most methods first ask PatchProxy whether a patch redirect handles the call;
 * if so, the dispatched result is used and the body is skipped.
 */
package com.meituan.qcs.android.location.client;

import android.content.Context;
import android.support.annotation.CallSuper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseLocationClient implements LocationProvider {

    /**
     * Patch redirect that PatchProxy.isSupport checks before each method body below runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ListenerRegistry registry;
    protected LocationOptions options;
    protected Context context;
    public String clientKey;
    /**
     * Written by setLastLocation and copied out by getLastLocation; reportLocation does not update
     * it.
     */
    public QcsLocation currentLocation;
    /**
     * Placeholder created once by getDefaultLocation and reused for every null report;
     * getLastLocation never reads it.
     */
    private QcsLocation lastLocation;


    public BaseLocationClient(Context context, String clientKey) {
        if (PatchProxy.isSupport(new Object[]{context, clientKey}, this, BaseLocationClient.patchRedirect, false, "7402bc94e49ed52e4ab856c1a7a33a49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, clientKey}, this, BaseLocationClient.patchRedirect, false, "7402bc94e49ed52e4ab856c1a7a33a49");
            return;
        }
        // Options are not set here and stay null until setOptions is called.
        this.registry = new ListenerRegistry();
        this.clientKey = clientKey;
        this.context = context;
    }

    @Override
    public final void addListener(LocationCallback locationCallback) {
        if (PatchProxy.isSupport(new Object[]{locationCallback}, this, BaseLocationClient.patchRedirect, false, "e4c6480475667682768b70f9c1943e87", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locationCallback}, this, BaseLocationClient.patchRedirect, false, "e4c6480475667682768b70f9c1943e87");
            return;
        }
        registry.register(locationCallback);
    }

    @Override
    public final void removeListener(LocationCallback locationCallback) {
        if (PatchProxy.isSupport(new Object[]{locationCallback}, this, BaseLocationClient.patchRedirect, false, "5dc8b6aa74cd4be40f2718ff57f8a771", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{locationCallback}, this, BaseLocationClient.patchRedirect, false, "5dc8b6aa74cd4be40f2718ff57f8a771");
            return;
        }
        registry.unregister(locationCallback);
    }

    @Override
    public final String getClientKey() {
        return clientKey;
    }

    @Override
    public final QcsLocation getLastLocation() {
        if (PatchProxy.isSupport(new Object[0], this, BaseLocationClient.patchRedirect, false, "0120cdd313356fe88c382cb290458ea6", 4611686018427387904L)) {
            return (QcsLocation) PatchProxy.accessDispatch(new Object[0], this, BaseLocationClient.patchRedirect, false, "0120cdd313356fe88c382cb290458ea6");
        }
        // Reads the field once into a local, so the null check and the copy see the same object
        // even if setLastLocation runs in between.
        QcsLocation location = currentLocation;
        if (location == null) {
            return null;
        }
        // The copy keeps the stored fix from being changed by callers; the copy constructor
        // carries over coordinates and the vendor, name, address, city and error fields, but
        // resets subProvider, gpsRssi and flagged to their defaults.
        return new QcsLocation(location);
    }

    @Override
    @CallSuper
    public void stop() {
        if (PatchProxy.isSupport(new Object[0], this, BaseLocationClient.patchRedirect, false, "504fe67c297d751e691b77bde753b5f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, BaseLocationClient.patchRedirect, false, "504fe67c297d751e691b77bde753b5f4");
        } else {
            // Subclass overrides must call super, as @CallSuper marks, or listeners stay
            // registered after stopping.
            registry.clear();
        }
    }

    @Override
    public final String getAppKey() {
        if (PatchProxy.isSupport(new Object[0], this, BaseLocationClient.patchRedirect, false, "3b0f86c934103129c4326914b23bb118", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, BaseLocationClient.patchRedirect, false, "3b0f86c934103129c4326914b23bb118");
        }
        // Read from ClientConfig.getInstance() rather than stored per client.
        return ClientConfig.getInstance().getAppKey();
    }

    public final Context getContext() {
        return context;
    }

    public final LocationOptions getOptions() {
        return options;
    }

    @Override
    public final void setOptions(LocationOptions locationOptions) {
        options = locationOptions;
    }

    public final void setLastLocation(QcsLocation qcsLocation) {
        this.currentLocation = qcsLocation;
    }

    public final void reportLocation(QcsLocation qcsLocation) {
        if (PatchProxy.isSupport(new Object[]{qcsLocation}, this, BaseLocationClient.patchRedirect, false, "16ad53b15c40dc98090316730f643d31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{qcsLocation}, this, BaseLocationClient.patchRedirect, false, "16ad53b15c40dc98090316730f643d31");
            return;
        }
        // A null fix is replaced by the placeholder, so listeners get a location whose provider is
        // unknown and whose vendor is this client's key; isUsable() on it returns false.
        if (qcsLocation == null) {
            qcsLocation = getDefaultLocation();
        }
        registry.notifyListeners(qcsLocation);
    }

    private QcsLocation getDefaultLocation() {
        if (PatchProxy.isSupport(new Object[0], this, BaseLocationClient.patchRedirect, false, "5123737e88857831bd2392bbcee85307", 4611686018427387904L)) {
            return (QcsLocation) PatchProxy.accessDispatch(new Object[0], this, BaseLocationClient.patchRedirect, false, "5123737e88857831bd2392bbcee85307");
        }
        // Created on first need and cached, so every later null report delivers the same instance.
        if (this.lastLocation == null) {
            this.lastLocation = new QcsLocation(QcsLocation.UNKNOWN_PROVIDER);
            this.lastLocation.vendor = this.clientKey;
        }
        return this.lastLocation;
    }
}
