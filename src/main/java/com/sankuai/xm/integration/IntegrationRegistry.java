/*
 * Holds a process-wide name-to-service map. Registering a null service unregisters the name, and
 * getService returns null for an unknown or null name.
 */
package com.sankuai.xm.integration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The services the host app plugged in, by name (e.g. "xm_sdk_integration_map"). */
public final class IntegrationRegistry {
    private static final Map<String, IIntegrable> SERVICES = new ConcurrentHashMap<>();

    private IntegrationRegistry() {
    }

    public static void register(String name, IIntegrable service) {
        if (service == null) {
            // ConcurrentHashMap rejects null values, so a null service removes the entry instead
            // of being stored.
            SERVICES.remove(name);
        } else {
            SERVICES.put(name, service);
        }
    }

    public static IIntegrable getService(String name) {
        return name == null ? null : SERVICES.get(name);
    }
}
