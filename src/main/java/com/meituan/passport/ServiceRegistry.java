/*
 * Maps each NetWorkServiceType to a ServiceProvider and hands out NetService objects on request.
 * getInstance lazily creates one shared registry. Callers fill its HashMap with chained
 * registerProvider calls, and getService later looks up the provider for a type and asks it for a
 * service. A lookup made before the matching registration finds nothing and returns null.
 */
package com.meituan.passport;

import com.meituan.passport.service.NetService;
import com.meituan.passport.service.NetWorkServiceType;
import com.meituan.passport.service.ServiceProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class ServiceRegistry {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created on the first getInstance call. The constructor is public, so a registry built
     * directly holds its own providers, apart from this one.
     */
    static ServiceRegistry instance;

    public static ServiceRegistry getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "4ed28f4b4296ae13d2e80f9b28753e46", 4611686018427387904L)) {
            return (ServiceRegistry) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "4ed28f4b4296ae13d2e80f9b28753e46");
        }
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    Map<NetWorkServiceType,ServiceProvider> serviceProviders;

    public ServiceRegistry(){
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f0f649c4933935194dfafc39b381ec7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f0f649c4933935194dfafc39b381ec7b");
            return;
        }
        serviceProviders= new HashMap<>();
    }

    /**
     * HashMap put replaces any provider already stored for the same type, so the last registration
     * wins. Returning this lets registrations be chained.
     */
    public final ServiceRegistry registerProvider(NetWorkServiceType type,ServiceProvider serviceProvider){
        if (PatchProxy.isSupport(new Object[]{type, serviceProvider}, this, patchRedirect, false, "0bfd196cbc1a263dfc78becb938b9c11", 4611686018427387904L)) {
            return (ServiceRegistry) PatchProxy.accessDispatch(new Object[]{type, serviceProvider}, this, patchRedirect, false, "0bfd196cbc1a263dfc78becb938b9c11");
        }
        serviceProviders.put(type,serviceProvider);
        return this;
    }

    public final NetService getService(NetWorkServiceType type){
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, "51c04613be19bc81a4de4196d235b028", 4611686018427387904L)) {
            return (NetService) PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, "51c04613be19bc81a4de4196d235b028");
        }
        // provide is called on every lookup, so the provider decides whether callers share one
        // service or get a fresh one each time. A type with no registered provider yields null.
        ServiceProvider provider = serviceProviders.get(type);
        if(provider!=null){
            return provider.provide();
        }
        return null;
    }
}
