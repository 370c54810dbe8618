/*
 * Static factory that hands out Skyeye's monitor implementations behind their interface types: a
 * Picasso listener, a hook listener and a network monitor factory. Each method returns a new
 * instance, unless a PatchProxy redirect is active; in that case the dispatched result is cast and
 * returned instead.
 */
package com.sankuai.meituan.skyeye.library;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.ForkPicasso;

public final class SkyeyeImageFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each call builds a fresh PicassoImageMonitor, so every listener keeps its own belongMap.
     */
    public static ForkPicasso.e newPicassoListener() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "855b93e9524bfe5046eb75d17df0472d", 4611686018427387904L)) {
            return (ForkPicasso.e) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "855b93e9524bfe5046eb75d17df0472d");
        }
        return new PicassoImageMonitor();
    }

    public static SkyeyeHookListener newImageHelper() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ee0d6629f5a2d19f508f6e0ef92bc7e3", 4611686018427387904L)) {
            return (SkyeyeHookListener) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ee0d6629f5a2d19f508f6e0ef92bc7e3");
        }
        return new ProtocolJumpMonitor();
    }

    /**
     * Callers see only the MonitorFactory type, not NetworkRequestMonitor.
     */
    public static MonitorFactory newMonitorFactory() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "77140b2b6a878fba56249ace85ac4750", 4611686018427387904L)) {
            return (MonitorFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "77140b2b6a878fba56249ace85ac4750");
        }
        return new NetworkRequestMonitor();
    }
}
