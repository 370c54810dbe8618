/*
 * Turns a "NaviLocationChangedNotify" notification into a QcsLocation and hands it to the on-road
 * service found through ServiceLocator. handleNotify matches the name ignoring case and passes the
 * params map to onNaviLocationChanged. That method round-trips the map through Gson into
 * NotifyLocation and copies its fields onto the location. The service is looked up once, in the
 * constructor; if that lookup yields null, the notification is reported as unhandled.
 */
package com.meituan.qcs.r.plugins.dispatch.notify;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.service.api.IOnroadServiceInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.Map;

public final class QCSLbsDataNotify implements NotifyHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "QCSLbsDataNotify";
    @Nullable
    private IOnroadServiceInterface onroadService;

    /**
     * The lookup happens only here, so a service registered after construction is not seen by this
     * instance.
     */
    public QCSLbsDataNotify() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce06803b3e2a6f3168e6cbec7558e52b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce06803b3e2a6f3168e6cbec7558e52b");
            return;
        }
        onroadService = ServiceLocator.getService(IOnroadServiceInterface.class);
    }

    @Override
    public boolean handleNotify(Map notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "fd60a2d03c85391707aae102c91dd066", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "fd60a2d03c85391707aae102c91dd066");
        }
        // A missing name stays null; equalsIgnoreCase(null) is false, so handleNotify returns
        // false.
        String name = null;
        if (notification.get("name") != null) {
            name = (String) notification.get("name");
        }
        Map params = (Map) notification.get("params");

        if ("NaviLocationChangedNotify".equalsIgnoreCase(name)) {
            return onNaviLocationChanged(params);
        }

        return false;
    }

    /**
     * Returns false only when no service is available; otherwise true, including for null params,
     * which passes null to updateNaviLocation.
     */
    private boolean onNaviLocationChanged(Map params) {
        if (onroadService == null) {
            return false;
        }
        if (params == null) {
            onroadService.updateNaviLocation((QcsLocation) null);
            return true;
        }
        String provider = (String) params.get("provider");
        // Built before the try, so a failed parse still sends a location carrying just the
        // provider.
        QcsLocation qcsLocation = new QcsLocation(provider);
        try {
            Gson gson = new Gson();
            // Converting the map to JSON and back gives typed fields; keys missing from params
            // keep defaults, e.g. {"latitude":31.2,"longitude":121.5} yields bearing 0.0, speed
            // 0.0, time 0 and provider null.
            String json = gson.toJson(params);
            final NotifyLocation notifyLocation = gson.fromJson(json, NotifyLocation.class);
            qcsLocation.setLatitude(notifyLocation.latitude);
            qcsLocation.setLongitude(notifyLocation.longitude);
            qcsLocation.setTime(notifyLocation.time);
            qcsLocation.setGpsRssi(notifyLocation.gpsRssi);
            qcsLocation.setBearing((float) notifyLocation.bearing);
            qcsLocation.setSpeed((float) notifyLocation.speed);
            qcsLocation.setAccuracy((float) notifyLocation.accuracy);
            // Overwrites the provider given to the constructor with the parsed one.
            qcsLocation.setProvider(notifyLocation.provider);
        } catch (Exception e) {
            QcsLogger.e(TAG, "get navi location error: " + e.getMessage());
        }
        onroadService.updateNaviLocation(qcsLocation);
        return true;
    }

    /**
     * Gson target whose SerializedName keys mirror the params map; the public no-argument
     * constructor lets Gson instantiate it.
     */
    static class NotifyLocation implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("latitude")
        public double latitude;
        @SerializedName("longitude")
        public double longitude;
        @SerializedName("bearing")
        public double bearing;
        @SerializedName("speed")
        public double speed;
        @SerializedName("accuracy")
        public double accuracy;
        @SerializedName("gpsRssi")
        public int gpsRssi;
        @SerializedName("provider")
        public String provider;
        @SerializedName("time")
        public long time;

        public NotifyLocation() {
        }
    }
}
