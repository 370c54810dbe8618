package com.meituan.qcs.r.navigation;

/**
 * The map provider the app uses for POI search and navigation (1 or 2).
 */
public final class MapProviderManager {
    private static final MapProviderManager INSTANCE = new MapProviderManager();
    private final int mapProvider = 1;

    public static MapProviderManager getInstance() {
        return INSTANCE;
    }

    public int getMapProvider() {
        return mapProvider;
    }
}
