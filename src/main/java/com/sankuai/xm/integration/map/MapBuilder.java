/*
 * Collects map display settings into one MapParams through chained setters, then hands them to the
 * map service registered in IntegrationRegistry. create and the constructor each make a fresh
 * MapParams per builder. The setters can fill it in any order, and show is the final step. When no
 * service is registered under the map key, show logs the problem and shows a toast instead of a
 * map. Latitude, longitude and location name go into the LocationInfo held by the params; the
 * other settings are fields of the params themselves.
 */
package com.sankuai.xm.integration.map;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.integration.IntegrationRegistry;
import com.sankuai.xm.integration.R;
import com.sankuai.xm.log.LogUtils;

public final class MapBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used both to open the map and to show the toast when no service exists.
     */
    private Context context;
    /**
     * Built once per builder; every setter writes into this same object, and show passes it on.
     */
    private MapParams params;

    public MapBuilder(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "771f379d443c6a2b315a2aca1788bc04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "771f379d443c6a2b315a2aca1788bc04");
            return;
        }
        this.params = new MapParams();
        this.context = context;
    }

    public final MapBuilder setLatitude(double latitude) {
        // If PatchProxy redirects this call, the redirected result is returned as the builder and
        // nothing is set here.
        if (PatchProxy.isSupport(new Object[]{new Double(latitude)}, this, changeQuickRedirect, false, "79b146f39cd39e70d2036ae9d9613767", 4611686018427387904L)) {
            return (MapBuilder) PatchProxy.accessDispatch(new Object[]{new Double(latitude)}, this, changeQuickRedirect, false, "79b146f39cd39e70d2036ae9d9613767");
        }
        LocationInfo info = this.params.getLocationInfo();
        Object[] infoArgs = {latitude};
        // patch hook of the location setter
        if (PatchProxy.isSupport(infoArgs, info, LocationInfo.changeQuickRedirect, false, "d5cbf9bbd310ac6263ee3850c06f5d8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(infoArgs, info, LocationInfo.changeQuickRedirect, false, "d5cbf9bbd310ac6263ee3850c06f5d8b");
        } else {
            // Set directly only when the LocationInfo setter has no redirect; otherwise the
            // dispatched code is left to store the value.
            info.latitude = latitude;
        }
        return this;
    }

    public final MapBuilder setLongitude(double longitude) {
        if (PatchProxy.isSupport(new Object[]{new Double(longitude)}, this, changeQuickRedirect, false, "8bb74129d709568460f40150dad3ee0b", 4611686018427387904L)) {
            return (MapBuilder) PatchProxy.accessDispatch(new Object[]{new Double(longitude)}, this, changeQuickRedirect, false, "8bb74129d709568460f40150dad3ee0b");
        }
        LocationInfo info = this.params.getLocationInfo();
        Object[] infoArgs = {longitude};
        // patch hook of the location setter
        if (PatchProxy.isSupport(infoArgs, info, LocationInfo.changeQuickRedirect, false, "fa3cfb9ad030e154c1af8cf14b9745e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(infoArgs, info, LocationInfo.changeQuickRedirect, false, "fa3cfb9ad030e154c1af8cf14b9745e8");
        } else {
            info.longitude = longitude;
        }
        return this;
    }

    public final MapBuilder setLocationName(String locationName) {
        if (PatchProxy.isSupport(new Object[]{locationName}, this, changeQuickRedirect, false, "4163405ca4ef39599b4a5c457b596f16", 4611686018427387904L)) {
            return (MapBuilder) PatchProxy.accessDispatch(new Object[]{locationName}, this, changeQuickRedirect, false, "4163405ca4ef39599b4a5c457b596f16");
        }
        // Written straight onto the location object, with no redirect check on LocationInfo,
        // unlike the two coordinates.
        this.params.getLocationInfo().name = locationName;
        return this;
    }

    /**
     * This setter and the three below only store the value and return this, with no redirect check
     * of their own.
     */
    public final MapBuilder setTitle(String title) {
        this.params.title = title;
        return this;
    }

    public final MapBuilder setSubtitle(String subtitle) {
        this.params.subtitle = subtitle;
        return this;
    }

    public final MapBuilder setCompassEnabled(boolean compassEnabled) {
        this.params.compassEnabled = compassEnabled;
        return this;
    }

    public final MapBuilder setZoomEnabled(boolean zoomEnabled) {
        this.params.zoomEnabled = zoomEnabled;
        return this;
    }

    public final void show() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa8fb0ec2d4b240cc976e859f90b6c53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa8fb0ec2d4b240cc976e859f90b6c53");
            return;
        }
        // getService returns an Object for the key, which is cast here to IMap; null means no map
        // service has been registered.
        IMap instance = (IMap) IntegrationRegistry.getService("xm_sdk_integration_map");
        if (instance == null) {
            LogUtils.d("MapBuilder", "show:: map proxy is not available.");
            // The missing service is logged and the user sees a toast from the string resource;
            // nothing is thrown to the caller.
            ToastUtils.showToast(this.context, R.string.xm_sdk_location_no_service);
        } else {
            // The map service receives the same context and the params built up by the setters.
            instance.showMap(this.context, this.params);
        }
    }

    /**
     * Static entry point with the same result as the constructor, which lets calls chain as
     * create(context).setTitle(...).show().
     */
    public static MapBuilder create(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "797f28659ff2500d0c43b03ed39467c3", 4611686018427387904L)) {
            return (MapBuilder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "797f28659ff2500d0c43b03ed39467c3");
        }
        return new MapBuilder(context);
    }
}
