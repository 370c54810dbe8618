/*
 * Names the active network type, and on a cellular link prefers the mobile subtype name. get()
 * tries patches in order: on this class, on the holder with the manager, then a static one with
 * the manager and Context. It then needs both a non-null ConnectivityManager and the
 * ACCESS_NETWORK_STATE permission, and returns "unknown" otherwise. With no active network it
 * returns an empty string instead.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.android.common.fingerprint.utils.PermissionChecker2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Provide network type
 */
public final class NetworkTypeProvider implements InfoProvider {
    private final BaseConfig contextHolder;
    /**
     * May be null. get() then returns "unknown" without touching it.
     */
    private final ConnectivityManager connectivityManager;

    public NetworkTypeProvider(BaseConfig contextHolder,
                               ConnectivityManager connectivityManager) {
        this.contextHolder = contextHolder;
        this.connectivityManager = connectivityManager;
    }

    public static InfoProvider create(BaseConfig contextHolder,
                                      ConnectivityManager connectivityManager) {
        if (PatchProxy.isSupport(new Object[]{contextHolder, connectivityManager}, null, patchRedirect, true, "ed40632242818ae981fbb5c71cf2db9d", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(new Object[]{contextHolder, connectivityManager}, null, patchRedirect, true, "ed40632242818ae981fbb5c71cf2db9d");
        }
        return new NetworkTypeProvider(contextHolder, connectivityManager);
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ab7f9c9541149888a91571549b5b76b6", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ab7f9c9541149888a91571549b5b76b6");
        }
        // Copied into locals so the patch arguments and the lookup below use the same references.
        BaseConfig holder = contextHolder;
        ConnectivityManager manager = connectivityManager;
        // patch points of the holder's own methods
        if (PatchProxy.isSupport(new Object[]{manager}, holder, BaseConfig.patchRedirect, false, "820ceec578d5024b125e0e01d84cf690", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{manager}, holder, BaseConfig.patchRedirect, false, "820ceec578d5024b125e0e01d84cf690");
        }
        Context context = holder.context;
        if (PatchProxy.isSupport(new Object[]{manager, context}, null, BaseConfig.patchRedirect, true, "905489f5eafd621b4b471415632ed06d", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{manager, context}, null, BaseConfig.patchRedirect, true, "905489f5eafd621b4b471415632ed06d");
        }
        // The manager is only queried when the permission is held, and the null check comes first
        // so a missing manager short-circuits.
        if (manager != null
                && PermissionChecker2.hasPermission("android.permission.ACCESS_NETWORK_STATE", context)) {
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            // With no active network both names are "", and the expression below returns that "".
            String typeName = activeNetworkInfo == null ? "" : activeNetworkInfo.getTypeName();
            String subtypeName = activeNetworkInfo == null ? "" : activeNetworkInfo.getSubtypeName();
            // Example: "MOBILE" with subtype "LTE" gives "LTE". "MOBILE" with an empty subtype
            // gives "MOBILE". "WIFI" gives "WIFI" whatever its subtype.
            return !"MOBILE".equals(typeName) || TextUtils.isEmpty(subtypeName) ? typeName : subtypeName;
        }
        return "unknown";
    }
}
