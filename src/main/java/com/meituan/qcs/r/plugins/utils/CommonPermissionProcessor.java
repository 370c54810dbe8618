/*
 * Translates between short permission aliases such as "camera" or "storage" and Android permission
 * names, checks whether permissions are held, and requests them through a PermissionRequester
 * built on the current FragmentActivity. requestPermissions converts aliases to names and picks
 * one of two flows. requestPermissionsWithMap runs a single round through a
 * PermissionStatusSubscriber, while requestPermissionsWithStatus requests again as long as any
 * result comes back as code 2. Both flows give the PermissionCallback a map from alias to status
 * code 1, 2 or 3. Most methods first offer the call to PatchProxy, which can run a replacement
 * body set through quickRedirect.
 */
package com.meituan.qcs.r.plugins.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.homepage.api.listener.PermissionCallback;
import com.meituan.qcs.r.module.permissions.PermissionRequester;
import com.meituan.qcs.r.module.permissions.PermissionResult;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public final class CommonPermissionProcessor {

    private static final String TAG = "CommonPermissionProcessor";

    /**
     * When PatchProxy.isSupport reports a match for this field, a method returns the dispatched
     * result and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Codes handed to callers: 1 means granted, 2 means denied while shouldShowRationale is set, 3
     * means denied without it. PermissionStatusSubscriber uses the same numbers as literals, so
     * they must be changed in both places.
     */
    private static final int STATE_GRANTED = 1;
    private static final int STATE_DENIED = 2;
    private static final int STATE_DENIED_ALWAYS = 3;

    /**
     * Returns true only when every listed permission is held. Each entry may be an alias or a full
     * Android name, because toPermission passes unknown strings through unchanged.
     */
    public final boolean hasPermissions(List<String> permissions, Context context) {
        if (PatchProxy.isSupport(new Object[]{permissions, context}, this, quickRedirect, false, "fab17cfaac5fd07fd16ced3b57376fdf", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{permissions, context}, this, quickRedirect, false, "fab17cfaac5fd07fd16ced3b57376fdf");
        }
        // A missing context or list counts as not held.
        if (context == null || permissions == null) {
            return false;
        } else {
            // Starting at true means an empty list returns true.
            boolean hasPermission = true;

            for (String permission : permissions) {
                String permissionStr = toPermission(permission);
                // Short-circuit &&: once one permission is missing, later entries are still
                // converted but PermissionRequester.hasPermission is not called again, and the
                // result stays false.
                hasPermission = hasPermission && PermissionRequester.hasPermission(context, permissionStr);
            }

            return hasPermission;
        }
    }


    /**
     * Entry point for a request. status selects the flow: false runs one round, true keeps asking
     * while any permission is denied with code 2. The callback receives alias keys, not Android
     * names.
     */
    public final void requestPermissions(List<String> permissions, boolean status, PermissionCallback permissionCallback) {
        // The boolean is boxed as a Byte 1 or 0 so it fits the Object[] argument array that
        // PatchProxy expects.
        if (PatchProxy.isSupport(new Object[]{permissions, Byte.valueOf(status ? (byte) 1 : (byte) 0), permissionCallback}, this, quickRedirect, false, "1940ff8fabbd9d1c59b30d61d90ca62e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{permissions, Byte.valueOf(status ? (byte) 1 : (byte) 0), permissionCallback}, this, quickRedirect, false, "1940ff8fabbd9d1c59b30d61d90ca62e");
            return;
        }
        // With a null or empty list, the call only logs, and permissionCallback is never invoked.
        if (permissions != null && !permissions.isEmpty()) {
            // Example: ["camera", "location"] becomes {"android.permission.CAMERA",
            // "android.permission.ACCESS_FINE_LOCATION"}, and the results come back keyed "camera"
            // and "fineLocation".
            String[] permissionSList = toPermissions(permissions).toArray(new String[0]);
            if (!status) {
                requestPermissionsWithMap(permissionSList, permissionCallback);
            } else {
                requestPermissionsWithStatus(permissionSList, permissionCallback);
            }

        } else {
            CarrierLogger.log("WorkBenchPermissionAgency", "applyPermissions error = ", "参数存在空值!");
        }
    }
    /**
     * Static form that the subscribers call. It takes the processor explicitly so the PatchProxy
     * check has an instance to dispatch on.
     */
    public static String toAlias(CommonPermissionProcessor processor, String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, processor, quickRedirect, false, "3858cda3786c308972f975dc478dce39", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{permission}, processor, quickRedirect, false, "3858cda3786c308972f975dc478dce39");
        }
        String alias;
        // A null permission throws NullPointerException at this String switch.
        switch (permission) {
            case "android.permission.ACCESS_COARSE_LOCATION":
                alias = "corseLocation";
                break;
            case "android.permission.ACCESS_FINE_LOCATION":
                alias = "fineLocation";
                break;
            // Both storage permissions share the key "storage". If both are requested, the result
            // reported later replaces the earlier one in the status map.
            case "android.permission.WRITE_EXTERNAL_STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
                alias = "storage";
                break;
            case "android.permission.READ_PHONE_STATE":
                alias = "phone";
                break;
            case "android.permission.CAMERA":
                alias = "camera";
                break;
            case "android.permission.RECORD_AUDIO":
                alias = "microphone";
                break;
            // Names outside the table are returned unchanged, so the caller sees the raw Android
            // name as the key.
            default:
                alias = permission;
        }

        return alias;
    }

    /**
     * Static bridge to the instance method. It does no PatchProxy check of its own.
     */
    public static void requestPermissionsWithStatus(CommonPermissionProcessor processor, String[] permissionSList, PermissionCallback permissionCallback) {
        processor.requestPermissionsWithStatus(permissionSList, permissionCallback);
    }

    /**
     * Keeps order and size, converting each alias one by one. A null list would throw in the
     * for-each, which requestPermissions avoids by checking first.
     */
    public List<String> toPermissions(List<String> typeList) {
        if (PatchProxy.isSupport(new Object[]{typeList}, this, quickRedirect, false, "c15fc4bdbff16b3abcbb9d75b0ea67f4", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[]{typeList}, this, quickRedirect, false, "c15fc4bdbff16b3abcbb9d75b0ea67f4");
        } else {
            List<String> permissions = new ArrayList<>();

            for (String type : typeList) {
                permissions.add(toPermission(type));
            }

            return permissions;
        }
    }
    /**
     * Runs one request round, collecting codes into a fresh map and list. It starts another full
     * round while any code is 2, so the callback fires only after a round with no code 2.
     */
    public void requestPermissionsWithStatus(String[] permissionSList, PermissionCallback permissionCallback) {
        if (PatchProxy.isSupport(new Object[]{permissionSList, permissionCallback}, this, quickRedirect, false, "329529a11a67e0906579293616bc7a7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{permissionSList, permissionCallback}, this, quickRedirect, false, "329529a11a67e0906579293616bc7a7d");
        } else {
            // The request needs a live screen. ActivityTracker supplies whichever activity is
            // current at call time.
            final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            PermissionRequester requester = null;
            if (activity == null) {
                requester = null;
            } else if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                final WeakReference<FragmentActivity> weakReference = new WeakReference<>(fragmentActivity);
                final PermissionRequester permissionRequester = new PermissionRequester(weakReference.get());
                requester = permissionRequester;
            }

            // Without a requester, the call reports to Sniffer and logs. The callback is not
            // invoked.
            if (requester == null) {
                Sniffer.getInstance().report("qcs_r", "CommonPermissionProcessor", "applyPermissionsAlways_permission_null");
                CarrierLogger.log("CommonPermissionProcessor", "applyPermissionsAlways", "mRxPermissions is null");
            } else {
                // These two collections belong to this round only, and the anonymous subscriber
                // reads and writes them.
                final Map statusMap = new HashMap();
                final List statusCodes = new ArrayList();
                // The observable emits one PermissionResult per permission and then completes.
                // onCompleted relies on every onNext having run first.
                Observable observable = requester.request(permissionSList);
                observable.subscribe(new Subscriber() {
                    public static ChangeQuickRedirect quickRedirect;

                    @Override
                    public final void onCompleted() {
                        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "cbf762c98fa419f04803088065f240b8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "cbf762c98fa419f04803088065f240b8");
                        } else {
                            // ask again while any permission was denied but may still be requested
                            if (statusCodes.contains(STATE_DENIED)) {
                                // This call resolves to the outer instance method, which starts a
                                // new round with a new map and list. Example: camera denied with
                                // rationale gives code 2, so the request is repeated, and a grant
                                // in round two sends {camera: 1}.
                                requestPermissionsWithStatus(permissionSList, permissionCallback);
                            } else {
                                // The map holds only the results of this final round.
                                permissionCallback.onResult(statusMap);
                            }

                        }
                    }

                    @Override
                    public final void onNext(Object t) {
                        // The cast happens before the patch check, so the dispatched arguments
                        // carry the typed result.
                        PermissionResult result = (PermissionResult) t;
                        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "eb29af5b02939758e9d9bee6b9ccf8d8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "eb29af5b02939758e9d9bee6b9ccf8d8");
                        } else {
                            // A null emission is skipped and adds nothing to the map or the code
                            // list.
                            if (result != null) {
                                String alias = CommonPermissionProcessor.toAlias(CommonPermissionProcessor.this, result.name);
                                int status;
                                // Example: granted=false with shouldShowRationale=true yields 2,
                                // and a later round is requested. With both false the code is 3
                                // and no retry is triggered.
                                if (result.granted) {
                                    status = STATE_GRANTED;
                                } else if (result.shouldShowRationale) {
                                    status = STATE_DENIED;
                                } else {
                                    status = STATE_DENIED_ALWAYS;
                                }

                                // The alias is the key, so two permissions that share an alias
                                // keep only the later code.
                                statusMap.put(alias, status);


                                // The list keeps every code even when a map key was overwritten,
                                // so the retry test in onCompleted sees all of them.
                                statusCodes.add(status);
                            }

                        }
                    }

                    @Override
                    public final void onError(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, "a5dbf743778bd64e0e115ee7325f77b1", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, "a5dbf743778bd64e0e115ee7325f77b1");
                        } else {
                            // On error the call logs and reports to Sniffer only. It neither
                            // retries nor calls permissionCallback.
                            CarrierLogger.log("CommonPermissionProcessor", "applyPermissions error =", e.getMessage());
                            QcsLogger.e("CommonPermissionProcessor", "permission onError:" + e.getMessage());
                            Sniffer.getInstance().report("qcs_r", "CommonPermissionProcessor", "type_error_" + e.getMessage());
                        }
                    }

                    // Applies the same alias lookup and 1/2/3 classification as onNext to the same
                    // map and list.
                    public final void recordStatus(PermissionResult result) {
                        if (PatchProxy.isSupport(new Object[]{result}, this, quickRedirect, false, "eb29af5b02939758e9d9bee6b9ccf8d8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{result}, this, quickRedirect, false, "eb29af5b02939758e9d9bee6b9ccf8d8");
                        } else {
                            if (result != null) {
                                String alias = CommonPermissionProcessor.toAlias(CommonPermissionProcessor.this, result.name);
                                int status;
                                if (result.granted) {
                                    status = STATE_GRANTED;
                                } else if (result.shouldShowRationale) {
                                    status = STATE_DENIED;
                                } else {
                                    status = STATE_DENIED_ALWAYS;
                                }

                                statusMap.put(alias, status);


                                statusCodes.add(status);
                            }

                        }
                    }
                });
            }
        }
    }


    /**
     * Single-round flow. It uses the same activity and requester handling as
     * requestPermissionsWithStatus, but whatever codes come back are passed on without asking
     * again.
     */
    private void requestPermissionsWithMap(String[] permissionSList, PermissionCallback permissionCallback) {
        if (PatchProxy.isSupport(new Object[]{permissionSList, permissionCallback}, this, quickRedirect, false, "360a7f5f3f1ac15e94778f4cb3d15688", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{permissionSList, permissionCallback}, this, quickRedirect, false, "360a7f5f3f1ac15e94778f4cb3d15688");
        } else {
            final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            PermissionRequester requester = null;
            if (activity == null) {
                requester = null;
            } else if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                final WeakReference<FragmentActivity> weakReference = new WeakReference<>(fragmentActivity);
                final PermissionRequester permissionRequester = new PermissionRequester(weakReference.get());
                requester = permissionRequester;
            }

            if (requester == null) {
                Sniffer.getInstance().report("qcs_r", "CommonPermissionProcessor", "applyPermissionsAlways_permission_null");
                CarrierLogger.log("CommonPermissionProcessor", "applyPermissionsAlways", "mRxPermissions is null");
            } else {
                // A fresh map per call, shared with the subscriber, which fills it and hands it to
                // the callback on completion.
                final Map statusMap = new HashMap();
                Observable observable = requester.request(permissionSList);
                observable.subscribe(new PermissionStatusSubscriber(this, permissionCallback, statusMap));
            }
        }
    }

    /**
     * Maps an alias to its Android permission name. Both "location" and "fineLocation" map to
     * ACCESS_FINE_LOCATION, and both "storage" and "writeStorage" map to WRITE_EXTERNAL_STORAGE.
     */
    private String toPermission(String permissions) {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, quickRedirect, false, "7d4aad00eb8e259905fe6768022d59df", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{permissions}, this, quickRedirect, false, "7d4aad00eb8e259905fe6768022d59df");
        } else {
            String result = permissions;
            // There is no default branch. Any other string, including a full Android name, keeps
            // its initial value and is returned as given.
            switch (permissions) {
                case "corseLocation":
                    result = "android.permission.ACCESS_COARSE_LOCATION";
                    break;
                case "location":
                case "fineLocation":
                    result = "android.permission.ACCESS_FINE_LOCATION";
                    break;
                case "storage":
                case "writeStorage":
                    result = "android.permission.WRITE_EXTERNAL_STORAGE";
                    break;
                case "readStorage":
                    result = "android.permission.READ_EXTERNAL_STORAGE";
                    break;
                case "phone":
                    result = "android.permission.READ_PHONE_STATE";
                    break;
                case "camera":
                    result = "android.permission.CAMERA";
                    break;
                case "microphone":
                    result = "android.permission.RECORD_AUDIO";
                    break;
            }

            return result;
        }
    }

    /**
     * Uses the same table as the static toAlias. Here the initial value of alias serves as the
     * fallback for unknown names.
     */
    private String toAlias(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, quickRedirect, false, "3858cda3786c308972f975dc478dce39", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{permission}, this, quickRedirect, false, "3858cda3786c308972f975dc478dce39");
        } else {
            String alias = permission;
            switch (permission) {
                case "android.permission.ACCESS_COARSE_LOCATION":
                    alias = "corseLocation";
                    break;
                case "android.permission.ACCESS_FINE_LOCATION":
                    alias = "fineLocation";
                    break;
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                case "android.permission.READ_EXTERNAL_STORAGE":
                    alias = "storage";
                    break;
                case "android.permission.READ_PHONE_STATE":
                    alias = "phone";
                    break;
                case "android.permission.CAMERA":
                    alias = "camera";
                    break;
                case "android.permission.RECORD_AUDIO":
                    alias = "microphone";
            }

            return alias;
        }
    }
}
