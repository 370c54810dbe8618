/*
 * Answers Flutter's "nativeAuthorization" query about location access on the "QcsrService"
 * service. onMethodCall sends only that event name to checkAuthorization. That method requires a
 * live top activity and an "AUTH" string argument, strips the "AUTH." prefix and passes the rest
 * to checkPermission. checkPermission replies with whether the GPS provider is enabled or the app
 * holds fine-location permission, and with false for any other key. register() adds an instance to
 * the shared PluginRegistry.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.rider.plugins.PluginRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.MessageHandler;
import xservicekit.handler.MessageResult;

public final class PermissionAuthHandler implements MessageHandler<Boolean> {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Tag for CarrierLogger entries written when parsing or a permission check throws.
     */
    private static final String channelTag = "Flutter-MethodChannel-Permissions";


    public PermissionAuthHandler() {

    }

    @Override
    public final List<String> handleMessageNames() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "39e0e85c08e21b7863ecf7ffb07435e4", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "39e0e85c08e21b7863ecf7ffb07435e4");
        } else {
            List<String> list = new ArrayList();
            list.add("nativeAuthorization");
            return list;
        }
    }

    @Override
    public final Object getContext() {
        return null;
    }

    @Override
    public final void setContext(Object payload) {
    }

    @Override
    public final String service() {
        return "QcsrService";
    }

    @Override
    public final boolean onMethodCall(String eventName, Map paramMap, MessageResult<Boolean> iCallback) {
        Object[] objArr = new Object[]{eventName, paramMap, iCallback};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "944c886b31e2d74a7b80864a9c38f543", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "944c886b31e2d74a7b80864a9c38f543")).booleanValue();
        }
        // Other event names get no reply, but true is still returned.
        if (eventName.equals("nativeAuthorization")) {
            checkAuthorization(paramMap, iCallback);
        }
        return true;
    }


    private void checkAuthorization(Map paramMap, MessageResult<Boolean> iCallback) {
        if (PatchProxy.isSupport(new Object[]{paramMap,iCallback}, this, quickRedirect, false, "e4fc615d8eb310530579f42e2b8224ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramMap,iCallback}, this, quickRedirect, false, "e4fc615d8eb310530579f42e2b8224ec");
        } else {
            // The top activity is fetched before the guard because the guard checks it and the GPS
            // check later calls getSystemService on it.
            Activity act = ActivityTracker.getInstance().getTopActivity();
            // Any of these cases answers false at once: no payload, no "AUTH" entry, no top
            // activity, or a top activity that is finishing.
            if(paramMap == null || paramMap.get("AUTH") == null || act == null || act.isFinishing()){
                iCallback.success(false);
                return;
            }
            String args =(String) paramMap.get("AUTH");
            // The value has the form "AUTH.<permission>".
            try {
                // Example: "AUTH.applocation" splits into "" and "applocation", so index 1 yields
                // "applocation". A value without the prefix has no index 1, and the resulting
                // exception is caught and logged below.
                String params = args.split("AUTH.")[1];
                checkPermission(params,iCallback,act);
            }catch (Exception e){
                CarrierLogger.log(channelTag, "nativeAuthorization AUTH 枚举校验存在异常!",e.getMessage());
            }
        }
    }

    // "systemlocation": GPS provider enabled; "applocation": fine location permission granted.
    private void checkPermission(String auth, MessageResult<Boolean> iCallback,Activity act){
        if (PatchProxy.isSupport(new Object[]{auth,iCallback,act}, this, quickRedirect, false, "27e03f0fe3a596e674441cf4daff0a5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{auth,iCallback,act}, this, quickRedirect, false, "27e03f0fe3a596e674441cf4daff0a5f");
        } else {
            switch (auth){
                case "systemlocation":
                    try {
                        // The LocationManager comes from the top activity passed in by
                        // checkAuthorization.
                        LocationManager locationManager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
                        // A null LocationManager counts as not allowed. Otherwise the result
                        // reflects whether the GPS provider is switched on, which is separate from
                        // the app's own permission.
                        boolean hasAllow = locationManager != null? locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) : false ;
                        iCallback.success(hasAllow);
                    }catch (Exception e){
                        CarrierLogger.log(channelTag, "nativeAuthorization 获取Gps权限失败 ",e.getMessage());
                    }
                    break;
                case "applocation":
                    try {
                        // The runtime permission is checked against the application context in
                        // AppContext, not the activity. Only fine location is checked, so holding
                        // coarse location alone gives false.
                        boolean hasAllow = ContextCompat.checkSelfPermission(AppContext.context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                        iCallback.success(hasAllow);
                    }catch (Exception e){
                        CarrierLogger.log(channelTag, "nativeAuthorization 获取应用位置权限失败 ",e.getMessage());
                    }
                    break;
                // Any other key, for example "camera", is answered with false.
                default:
                    iCallback.success(false);
                    break;
            }
        }
    }


    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f22b410f4dfe16d2f9978b438e68f85a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f22b410f4dfe16d2f9978b438e68f85a");
        } else {
            // Each call registers a new instance.
            PluginRegistry.getInstance().register(new PermissionAuthHandler());
        }
    }

}
