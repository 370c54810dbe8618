/*
 * Lazily created, process-wide holder of the application context whose refresh() makes
 * LocationProvider rescan the cells, which replaces that provider's cached list.
 */
package com.meituan.android.common.locate.provider;

import android.content.Context;

/** Keeps the cell cache of LocationProvider fresh: refresh() rescans the cells. */
public final class CellInfoProvider {
    private static volatile CellInfoProvider instance;
    private final Context context;

    private CellInfoProvider(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field; the context of the first call wins and later
     * contexts are ignored.
     */
    public static CellInfoProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (CellInfoProvider.class) {
                if (instance == null) {
                    instance = new CellInfoProvider(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void refresh() {
        LocationProvider.getInstance(context).scanCellInfos();
    }
}
