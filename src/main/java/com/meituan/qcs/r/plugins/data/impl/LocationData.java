/*
 * Listens for location fixes and keeps the latest QcsLocation, republishing it to DataManager
 * under "locationUpdate". process stores each fix and notifies, then returns the same fix
 * unchanged. getLocationMap and getData build a new map on every call. That map holds the single
 * key "location", whose value is LocationConverter's conversion of the stored fix. Before the
 * first fix arrives, that conversion is given null.
 */
package com.meituan.qcs.r.plugins.data.impl;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.location.client.LocationListener2;
import com.meituan.qcs.android.location.client.LocationOptions;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.plugins.data.BaseConfig;
import com.meituan.qcs.r.plugins.data.DataManager;
import com.meituan.qcs.r.plugins.utils.LocationConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class LocationData extends BaseConfig implements LocationListener2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until process is first called; overwritten by each later fix.
     */
    private QcsLocation location;

    @Override // com.meituan.qcs.r.plugins.data.BaseConfig
    public String getEventName() {
        return "locationUpdate";
    }

    public Map<String, Object> getLocationMap() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "22d0293548a073eec9a13b52ee702f7c", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "22d0293548a073eec9a13b52ee702f7c");
        }
        // A new HashMap per call, so each caller gets its own outer map wrapping the converted
        // location.
        HashMap locationMap = new HashMap();
        locationMap.put("location", LocationConverter.toMap(this.location));
        return locationMap;
    }

    @Override // com.meituan.qcs.r.plugins.data.BaseConfig
    public Object getData() {
        // Same construction as getLocationMap, returned as Object for the BaseConfig contract.
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "22d0293548a073eec9a13b52ee702f7c", 4611686018427387904L)) {
            return (Map) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "22d0293548a073eec9a13b52ee702f7c");
        }
        HashMap locationMap = new HashMap();
        locationMap.put("location", LocationConverter.toMap(this.location));
        return locationMap;
    }

    @Override // com.meituan.qcs.android.location.client.LocationListener2
    public QcsLocation process(@NonNull QcsLocation qcsLocation, @NonNull LocationOptions locationOptions) {
        Object[] objArr = {qcsLocation, locationOptions};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14ae5a5de56bdb02217a1ab93872279a", 4611686018427387904L)) {
            return (QcsLocation) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14ae5a5de56bdb02217a1ab93872279a");
        }
        this.location = qcsLocation;
        // The fix is stored before notifying, so any getData call made during the notification
        // already sees it.
        DataManager.getInstance().notifyChanged(this);
        return qcsLocation;
    }
}
