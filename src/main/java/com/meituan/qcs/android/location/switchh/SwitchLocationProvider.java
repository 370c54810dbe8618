/*
 * Combines several vendor location providers behind one LocationProvider, so listeners only ever
 * hear from the current main provider. Providers join through addProvider, and the first one added
 * becomes main; setMainSource later picks another by source type. The callbacks list remembers
 * every registered listener, so setMain can detach each one from the old main and attach it to the
 * new one. Options given to setOptions are stored and pushed to every provider, including
 * providers added afterwards.
 */
package com.meituan.qcs.android.location.switchh;

import com.meituan.qcs.android.location.client.LocationCallback;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.LocationProvider;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.VendorLocationProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Switches between vendor providers: listeners get the fixes of the main source only; changing the
 * main source moves them over.
 */
public final class SwitchLocationProvider implements LocationProvider {
    /**
     * A copy-on-write list lets loops over the providers run while another thread adds one.
     */
    private final List<VendorLocationProvider> providers = new CopyOnWriteArrayList<>();
    private final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Volatile so that the unsynchronized getters see the latest main provider.
     */
    private volatile VendorLocationProvider main;
    /**
     * Last value given to setOptions; null until then, so providers added before any call get no
     * options from here.
     */
    private LocationOptions options;

    public void addProvider(VendorLocationProvider provider) {
        providers.add(provider);
        if (options != null) {
            provider.setOptions(options);
        }
        // The first provider added becomes main; adding another later leaves the first one as main
        // until setMainSource is called.
        if (main == null) {
            setMain(provider);
        }
    }

    /**
     * Picks the first provider whose source type matches; an unknown type leaves main unchanged.
     */
    public synchronized void setMainSource(int sourceType) {
        for (VendorLocationProvider p : providers) {
            if (p.getSourceType() == sourceType) {
                setMain(p);
                return;
            }
        }
    }

    private synchronized void setMain(VendorLocationProvider provider) {
        // Returning early for the current main keeps each callback from being added to it twice.
        if (main == provider) {
            return;
        }
        // Each callback is moved: it is removed from the old main, if there is one, and added to
        // the new provider.
        for (LocationCallback c : callbacks) {
            if (main != null) {
                main.removeListener(c);
            }
            provider.addListener(c);
        }
        main = provider;
    }

    @Override
    public synchronized void addListener(LocationCallback callback) {
        // Null and duplicate callbacks are ignored; only the main provider gets the callback,
        // never the others.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
            if (main != null) {
                main.addListener(callback);
            }
        }
    }

    @Override
    public synchronized void removeListener(LocationCallback callback) {
        callbacks.remove(callback);
        if (main != null) {
            main.removeListener(callback);
        }
    }

    @Override
    public String getClientKey() {
        // "switch" is returned while no provider has been added.
        return main == null ? "switch" : main.getClientKey();
    }

    @Override
    public QcsLocation getLastLocation() {
        return main == null ? null : main.getLastLocation();
    }

    @Override
    public void stop() {
        // Stops every provider, not only main, and forgets the callbacks so a later setMain does
        // not reattach them.
        for (VendorLocationProvider p : providers) {
            p.stop();
        }
        callbacks.clear();
    }

    @Override
    public String getAppKey() {
        return main == null ? "" : main.getAppKey();
    }

    @Override
    public void setOptions(LocationOptions locationOptions) {
        options = locationOptions;
        for (VendorLocationProvider p : providers) {
            p.setOptions(locationOptions);
        }
    }
}
