/*
 * Turns short permission names such as "camera" into Android manifest permissions, checks them,
 * requests them at runtime for the workbench screen, and reports each result under a short name.
 * One shared instance holds a PermissionRequester and the FragmentActivity it was built for. The
 * activity lifecycle hooks set and clear these two fields, and updateRxPermissions rebinds them to
 * the tracked current activity when they are missing or stale. applyPermissions converts the
 * names, rebinds, then either requests once or keeps asking while any result allows a rationale,
 * and finally passes a map of short name to state code to the callback. Failures are logged, and
 * in most paths reported to Sniffer, rather than thrown.
 */
package com.meituan.qcs.r.module.homepage.agency;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.homepage.api.listener.PermissionCallback;
import com.meituan.qcs.r.module.permissions.PermissionRequester;
import com.meituan.qcs.r.module.permissions.PermissionResult;
import com.meituan.qcs.r.module.permissions.PermissionRequester.RequestFragment;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;

/**
 * 处理工作台模块的权限方法
 */
public final class WorkBenchPermissionAgency {
    private static final String TAG = "WorkBenchPermissionAgency";
    /**
     * Built for one host activity. It is null between onWorkBenchActivityDestroy and the next
     * rebind, and both request paths check for that before they use it.
     */
    public PermissionRequester rxPermissions;
    /**
     * These codes are the values in the map handed to PermissionCallback. applyPermissionsAlways
     * tests for the literal 2, so these numbers must stay in step with that check.
     */
    private static final int STATE_GRANTED = 1; //用户同意

    private static final int STATE_RATIONALE = 2; //用户拒绝，需再次申请

    private static final int STATE_DENIED = 3; //用户拒绝

    /**
     * The activity the requester was built for. shouldNewActivity reads its fragment manager to
     * decide whether the requester is still attached.
     */
    public FragmentActivity hostActivity;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialised, on the first
     * getInstance call, and JVM class initialisation makes that creation happen only once.
     */
    public static final class SingletonHolder {
        public static final WorkBenchPermissionAgency INSTANCE = new WorkBenchPermissionAgency();
    }

    private WorkBenchPermissionAgency() {

    }

    public static WorkBenchPermissionAgency getInstance() {
        return WorkBenchPermissionAgency.SingletonHolder.INSTANCE;
    }

    /**
     * FlutterWorkBenchActivity onCreate 时调用，初始化RxPermissions
     */
    public final void onWorkBenchActivityCreate(FragmentActivity activity) {
        rxPermissions = new PermissionRequester(activity);
        hostActivity = activity;
        QcsLogger.info(TAG, "onFlutterWorkBenchActivityCreate:" + activity);

    }

    /**
     * FlutterWorkBenchActivity onDestroy 时调用，重置RxPermissions
     */
    public final void onWorkBenchActivityDestroy() {
        // Clearing both fields drops the references to the destroyed activity and forces the next
        // updateRxPermissions to build a new requester for the current activity.
        rxPermissions = null;
        hostActivity = null;
        QcsLogger.info(TAG, "onFlutterWorkBenchActivityDestroy:");

    }


    /**
     * 分组、单个检查权限是否获取
     */
    public final boolean hasPermissions(List<String> permissions, Context context) {
        if (context == null || permissions == null) {
            return false;
        }

        // An empty list yields true. Once one permission is missing, && skips the remaining
        // hasPermission calls. For example, ["camera", "location"] with camera denied returns
        // false without checking location.
        boolean hasAll = true;
        for (String perm : permissions) {
            // Unknown names pass through unchanged, so full manifest names work here too.
            String fullPerm = toFullPermission(perm);
            hasAll = hasAll && PermissionRequester.hasPermission(context, fullPerm);
        }
        return hasAll;
    }


    /**
     * 申请权限
     *
     * @param permissions        权限数组
     * @param isAlways           是否循环弹窗直至用户同意，为false则仅申请一次
     * @param permissionCallback 处理结果的回调
     */
    public final void applyPermissions(List<String> permissions,
                                       boolean isAlways,
                                       final PermissionCallback permissionCallback) {
        // On invalid input the method returns early and the callback is never invoked.
        if (permissionCallback == null || permissions == null || permissions.isEmpty()) {
            CarrierLogger.log(TAG, "applyPermissions"+" error = ", "参数存在空值!");
            return;
        }
        /**
         * 完整权限名称数组
         */
        String[] fullPermissions = toFullPermissions(permissions).toArray(new String[]{});
        // Rebinding happens here because the two request methods do not rebind themselves. They
        // only report and return if rxPermissions is still null, and in that case no callback is
        // made.
        updateRxPermissions();
        if (!isAlways) {
            applyPermissionsJustOnce(fullPermissions, permissionCallback);
        } else {
            applyPermissionsAlways(fullPermissions, permissionCallback);
        }
    }

    /**
     * 循环次弹窗的申请权限
     */
    public void applyPermissionsAlways(final String[] fullPermissions,
                                   final PermissionCallback permissionCallback) {
        if (rxPermissions == null) {
            Sniffer.getReporter().report("qcs_r"
                    , "module_flutter_workbench_permission"
                    , "applyPermissionsAlways_permission_null");
            CarrierLogger.log("qcs_r"
                    , "applyPermissionsAlways"
                    , "mRxPermissions is null");
            return;
        }
        // Each round gets a fresh map and list. A repeated round starts new ones, so the callback
        // sees only the last round's results.
        final HashMap<String, Integer> grantedMap = new HashMap<>();
        final List<Integer> states = new ArrayList<>();
        rxPermissions
                .requestEach(fullPermissions)
                .subscribe(new Subscriber<PermissionResult>() {
                    @Override
                    public void onCompleted() {
                        // contains(2) autoboxes to Integer 2, which equals STATE_RATIONALE. Every
                        // permission is requested again, including ones already granted. For
                        // example, camera granted and microphone refused with rationale gives [1,
                        // 2], so a new round starts; if the microphone is then refused with no
                        // rationale, the callback gets {camera: 1, microphone: 3}.
                        if (states.contains(2)) { // 如果包含STATE_RATIONALE ,需要用户多次点击，点击了再次询问后继续询问
                            applyPermissionsAlways(fullPermissions, permissionCallback);
                        } else { //否则直接给出回调
                            permissionCallback.onResult(grantedMap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        CarrierLogger.log(TAG,"applyPermissions"+" error =", e.getMessage());
                        QcsLogger.e(TAG, "permission onError:" + e.getMessage());
                        Sniffer.getReporter().report("qcs_r"
                                , "module_flutter_workbench_permission"
                                , "type_error_" + e.getMessage());
                    }

                    @Override
                    public void onNext(PermissionResult permissionResult) {
                        if (permissionResult == null) {
                            return;
                        }
                        // Starts as denied, so a refusal with no rationale is reported as 3.
                        int type = STATE_DENIED;
                        if (permissionResult.granted) { // 用户同意
                            type = STATE_GRANTED;
                        } else if (permissionResult.shouldShowRationale) { // 用户拒绝，需再次申请
                            type = STATE_RATIONALE;
                        }
                        // Different full names can share one short key. Write and read storage
                        // both become "storage", so when both are requested the later result
                        // overwrites the earlier one.
                        grantedMap.put(toShortPermissionName(permissionResult.name), type);
                        states.add(type);
                    }
                });
    }

    /** The homepage was refreshed: binds the requester again when its screen went stale. */
    public final void refresh() {
        updateRxPermissions();
    }

    private void updateRxPermissions () {
        // 如果RxPermissions为null，尝试重新初始化
        if (rxPermissions == null || shouldNewActivity()) {
            CarrierLogger.log("qcs_r"
                    , "workbench_permission"
                    , "updateRXPermissions rxPermission is null");
            Sniffer.getReporter().report("qcs_r"
                    , "module_flutter_workbench_permission"
                    , "mRxPermissions_null_");
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            // If the current activity is not a FragmentActivity, both fields keep their previous
            // values, which may be null or stale.
            if (currentActivity instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) currentActivity;
                rxPermissions = new PermissionRequester(activity);
                hostActivity = activity;
            } else {
                CarrierLogger.log("qcs_r"
                        , "workbench_permission"
                        , "updateRXPermissions activity is not fragmentActivity");
                Sniffer.getReporter().report("qcs_r"
                        , "module_flutter_workbench_permission"
                        , "activity_not_fragmentActivity_");
            }
        }
    }


    /**
     * Returns true when there is no host activity, no requester fragment, a detached
     * fragment, or a fragment other than the one the current requester holds.
     */
    private boolean shouldNewActivity() {
        // With no host activity the method falls through and returns true, forcing a rebind.
        if (hostActivity != null) {
            FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
            Fragment rxPermissionFragment= fragmentManager.findFragmentByTag("qcs_permission_requester");
            RequestFragment hostFragment = rxPermissions.hostFragment;
            if (rxPermissionFragment != null) {
                if (rxPermissionFragment != hostFragment) {
                    CarrierLogger.log("qcs_r"
                            , "shouldNewActivity"
                            , "rxPermissionFragmnet != hostFragment");
                    QcsLogger.e(TAG, "shouldNewActivity,rxPermissionFragmnet != hostFragment");
                }
                // Returns true when the tagged fragment is detached (getActivity is null) or is a
                // different instance from the one the requester holds. It returns false only when
                // it is the same attached fragment.
                return rxPermissionFragment.getActivity() == null || rxPermissionFragment != hostFragment;
            }
        }
        // Also reached when no fragment exists under the tag.
        return true;
    }

    /**
     * 仅且弹窗一次申请权限
     */
    private void applyPermissionsJustOnce(final String[] fullPermissions,
                                          final PermissionCallback permissionCallback) {
        if (rxPermissions == null) {
            Sniffer.getReporter().report("qcs_r"
                    , "module_flutter_workbench_permission"
                    , "applyPermissionsJustOnce");
            CarrierLogger.log("qcs_r"
                    , "applyPermissionsJustOnce"
                    , "mRxPermissions is null");
            return;
        }
        final HashMap<String, Integer> grantedMap = new HashMap<>();
        rxPermissions
                .requestEach(fullPermissions)
                .subscribe(new Subscriber<PermissionResult>() {
                    @Override
                    public void onCompleted() {
                        // The callback receives whatever arrived, including state 2, with no
                        // retry.
                        permissionCallback.onResult(grantedMap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged; the callback is not invoked on error.
                        QcsLogger.e(TAG, "permission onError:" + e.getMessage());
                    }

                    @Override
                    public void onNext(PermissionResult permissionResult) {
                        if (permissionResult == null) {
                            return;
                        }
                        int type = STATE_DENIED;
                        if (permissionResult.granted) {
                            type = STATE_GRANTED;
                        } else if (permissionResult.shouldShowRationale) {
                            type = STATE_RATIONALE;
                        }
                        grantedMap.put(toShortPermissionName(permissionResult.name), type);
                    }
                });
    }


    public List<String> toFullPermissions(List<String> permissions) {
        List<String> fullPermissions = new ArrayList<>();
        for (String perm : permissions) {
            fullPermissions.add(toFullPermission(perm));
        }
        return fullPermissions;
    }

    public String toFullPermission(String perm) {
        String fullPerm;
        // Switching on a null String throws NullPointerException, so list elements must be
        // non-null. "location" is an alias for fineLocation and "storage" an alias for
        // writeStorage.
        switch (perm) {
            case "fineLocation":
            case "location":
                fullPerm = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
            case "corseLocation":
                fullPerm = Manifest.permission.ACCESS_COARSE_LOCATION;
                break;
            case "writeStorage":
            case "storage":
                fullPerm = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case "readStorage":
                fullPerm = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case "phone":
                fullPerm = Manifest.permission.READ_PHONE_STATE;
                break;
            case "camera":
                fullPerm = Manifest.permission.CAMERA;
                break;
            case "microphone":
                fullPerm = Manifest.permission.RECORD_AUDIO;
                break;
            case "backgroundLocation":
                fullPerm = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
                break;
            default:
                fullPerm = perm;
                break;
        }
        return fullPerm;
    }

    private String toShortPermissionName(String fullPermissionName) {
        String shortPermissionName;
        // This is not an exact inverse of toFullPermission. For example, requesting
        // ["readStorage"] yields the key "storage", and ["location"] yields "fineLocation".
        switch (fullPermissionName) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                shortPermissionName = "fineLocation";
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                shortPermissionName = "corseLocation";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                shortPermissionName = "storage";
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                shortPermissionName = "storage";
                break;
            case Manifest.permission.READ_PHONE_STATE:
                shortPermissionName = "phone";
                break;
            case Manifest.permission.CAMERA:
                shortPermissionName = "camera";
                break;
            case Manifest.permission.RECORD_AUDIO:
                shortPermissionName = "microphone";
                break;
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                shortPermissionName = "backgroundLocation";
                break;
            default:
                shortPermissionName = fullPermissionName;
                break;
        }
        return shortPermissionName;
    }

}
