/*
 * Wraps a NavigationCore built from a context and NavConfig, and forwards navigation item lookups
 * to it. Each member first asks PatchProxy whether a redirect applies for its identifier under the
 * static changeQuickRedirect. If one does, the dispatched result is used and the core is not
 * touched.
 */
package com.sankuai.meituan.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.navigation.common.NavConfig;
import com.sankuai.meituan.navigation.common.NavItem;

/**
 * NavigationCore facade class
 */
public final class Navigator {
    /**
     * Shared by all instances; every member passes it to PatchProxy with its argument array.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and mutable, so callers can reach the core directly; in the code shown only the
     * constructor assigns it.
     */
    public NavigationCore core;

    public Navigator(@NonNull final Context context, @NonNull NavConfig navConfig) {
        Object[] args = {context, navConfig};
        ChangeQuickRedirect redirect = Navigator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "891d3c66e1c016f87b9d820348abc6d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "891d3c66e1c016f87b9d820348abc6d5");
            // Returning here skips creating the core, so this constructor leaves core unassigned.
            return;
        }
        core = new NavigationCore(context, navConfig);
    }

    /**
     * Get the currently selected navigation item
     *
     * @return the selected NavItem, or null
     */
    @Nullable
    public final NavItem getCurrentNavigation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = Navigator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "e3fd180591f45ce4d809bf4b09b109c9", 4611686018427387904L)) {
            // The dispatched value is cast to NavItem, so a redirect must return a NavItem or
            // null.
            return (NavItem) PatchProxy.accessDispatch(args, this, redirect, false,
                    "e3fd180591f45ce4d809bf4b09b109c9");
        }
        return core.getCurrentNavigation();
    }

    /**
     * Get NavItem by its id
     *
     * @param navItemId id of the navigation item
     * @return the matching NavItem
     */
    @SuppressLint("ResourceType")
    @NonNull
    public final NavItem getNavigation(int navItemId) {
        // The int id is boxed into the argument array so the redirect receives the same argument
        // as the direct path.
        Object[] args = {navItemId};
        ChangeQuickRedirect redirect = Navigator.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6bc91bb9abcb1a68d48eacbbe1c043c2", 4611686018427387904L)) {
            return (NavItem) PatchProxy.accessDispatch(args, this, redirect, false,
                    "6bc91bb9abcb1a68d48eacbbe1c043c2");
        }
        // The core's result is returned as is, with no null check or caching here.
        return core.getNavigation(navItemId);
    }
}
