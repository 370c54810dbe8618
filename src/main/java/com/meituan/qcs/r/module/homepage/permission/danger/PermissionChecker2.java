/*
 * Keeps one shared checker that finds which Android runtime permissions are missing on the current
 * top FragmentActivity, asks for them through a PermissionRequester and reports the outcome to an
 * ExceptionListener. Callers run initRequester once a FragmentActivity is on top. checkPermissions
 * filters the list down to the missing permissions, subscribes to the requester's request, and
 * folds the results with all(). On a denial it hands the missing ones to requestWithRationale,
 * whose PermissionResultSubscriber picks the final callback. The requester, its host activity and
 * the subscription set are shared mutable state: release drops all three, and checks then report
 * false until initRequester runs again. Each method first asks PatchProxy whether a replacement is
 * registered on changeRedirect and, if so, dispatches to it instead of running its own body.
 */
package com.meituan.qcs.r.module.homepage.permission.danger;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.permissions.PermissionRequester;
import com.meituan.qcs.r.module.permissions.PermissionRequester.RequestFragment;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Singleton reached through getInstance: the private constructor and InstanceHolder mean one
 * instance per class loader, built on the first getInstance call.
 */
public final class PermissionChecker2 {
    /**
     * Static, so it is shared by every instance; passed to PatchProxy.isSupport and accessDispatch
     * at the start of each method.
     */
    public static ChangeQuickRedirect changeRedirect;
    public static final String LAST_REQUEST_PERMISSION_TIME_KEY = "BenchLastRequestPermissionTimeKey";
    public static final String WEB_LAST_REQUEST_PERMISSION_TIME_KEY = "BenchWebLastRequestPermissionTimeKey";
    private static final String LOG_TAG = "PermissionChecker";
    /**
     * Holds the first-stage subscriptions made in checkPermissions so that release can clear them
     * in one call.
     */
    CompositeSubscription subscriptions;
    /**
     * The activity the current permissionRequester was built from; shouldCreateNewRequester looks
     * up the requester's tagged fragment in this activity's fragment manager.
     */
    FragmentActivity hostActivity;
    public String[] requiredPermissions;
    /**
     * Fixed-size view over requiredPermissions from Arrays.asList: add or remove throws
     * UnsupportedOperationException, and set writes through to the array.
     */
    public List<String> permissionList;
    /**
     * Null until initRequester or checkPermissions creates it, and null again after release;
     * checkPermissions reports failure while it is null instead of creating one.
     */
    PermissionRequester permissionRequester;

    private PermissionChecker2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c0051663ef9b345af0d4838d0137d7d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c0051663ef9b345af0d4838d0137d7d6");
            return;
        }
        this.subscriptions = new CompositeSubscription();
        // Six permissions: both location levels, storage, phone state, camera and audio;
        // requestPermissions checks exactly this set.
        this.requiredPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        this.permissionList = Arrays.asList(this.requiredPermissions);
    }

    /**
     * Touching InstanceHolder here starts its class initialisation, so the instance is built
     * lazily and only once, even when callers arrive together.
     */
    public static PermissionChecker2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Must run before any request method, because checkPermissions answers false while
     * permissionRequester is null. It does nothing when a requester already exists, so a later
     * call with a different top activity keeps the old host. With no FragmentActivity on top it
     * reports the error and leaves the state unchanged.
     */
    public final void initRequester() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "37e445b34de274df617164fd3395ec60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "37e445b34de274df617164fd3395ec60");
            return;
        }
        FragmentActivity topActivity = getTopActivity();
        if (topActivity == null) {
            Sniffer.getInstance().reportError("qcs_r", "module_workbench_permission_path", "type_host_null");
            return;
        }
        if (this.permissionRequester == null) {
            this.permissionRequester = new PermissionRequester(topActivity);
            this.hostActivity = topActivity;
        }
    }

    /**
     * When showRationale is true, a denial followed by a true rationale result re-runs the whole check instead
     * of reporting back.
     */
    public final void requestPermissions(boolean showRationale, ExceptionListener exceptionListener) {
        Object[] objArr = {Byte.valueOf(showRationale ? (byte) 1 : (byte) 0), exceptionListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "22f4e9ec20500b9f2b214f49d1d314c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "22f4e9ec20500b9f2b214f49d1d314c9");
        } else {
            checkPermissions(this.requiredPermissions, showRationale, exceptionListener);
        }
    }

    /**
     * Asks for the same four permissions that hasBasicPermissions checks, with the rationale
     * re-run turned off.
     */
    public final void requestBasicPermissions(ExceptionListener exceptionListener) {
        Object[] objArr = {exceptionListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "def31e9492083e02d3f3173470f7e4de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "def31e9492083e02d3f3173470f7e4de");
        } else {
            checkPermissions(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, false, exceptionListener);
        }
    }

    /**
     * True only if fine and coarse location, storage and phone state are all granted;
     * hasPermissions stops at the first missing one.
     */
    public final boolean hasBasicPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a3bed0ac75a234dff00b5cd2f4d142c3", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a3bed0ac75a234dff00b5cd2f4d142c3")).booleanValue() : hasPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
    }

    /**
     * Both location levels must be granted; fine alone or coarse alone gives false.
     */
    public final boolean hasLocationPermissions() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2e85c12a0df5236d1fea7a7a6e644544", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2e85c12a0df5236d1fea7a7a6e644544")).booleanValue() : hasPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
    }

    public final void requestLocationPermissions(ExceptionListener exceptionListener) {
        Object[] objArr = {exceptionListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25cb4336ebff12a28d494e397aadb3dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25cb4336ebff12a28d494e397aadb3dc");
        } else {
            checkPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, false, exceptionListener);
        }
    }

    /**
     * Five of the six requiredPermissions, leaving out CAMERA, without the rationale re-run.
     */
    public final void requestAllPermissions(ExceptionListener exceptionListener) {
        Object[] objArr = {exceptionListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e040a59c1559ccbc5e79ac94f1674d08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e040a59c1559ccbc5e79ac94f1674d08");
        } else {
            checkPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO"}, false, exceptionListener);
        }
    }

    /**
     * Every request method ends here. If nothing is missing, the listener gets onGranted. If there
     * is no requester, or a stale requester and no FragmentActivity to rebuild it from, the
     * listener gets onResult(false, missing). Otherwise only the missing permissions are
     * requested, and the answer arrives later through the subscriber below. Example: with location
     * granted and camera missing, a call with {FINE, COARSE, CAMERA} requests only {CAMERA}.
     */
    public void checkPermissions(String[] permissions, boolean showRationale, final ExceptionListener exceptionListener) {
        Object[] objArr = {permissions, Byte.valueOf(showRationale ? (byte) 1 : (byte) 0), exceptionListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4e92d79fef8872aa9c0e0980e32d5251", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4e92d79fef8872aa9c0e0980e32d5251");
            return;
        }
        // Null means every permission is already granted; an empty input array also yields null
        // and so reports granted.
        final String[] filterDeniedPermissions = filterDeniedPermissions(permissions);
        if (filterDeniedPermissions == null) {
            notifyGranted(exceptionListener);
            return;
        }
        // The requester is never created on this branch, so initRequester has to have run first.
        if (this.permissionRequester == null) {
            QcsLogger.info(LOG_TAG, "permission is null");
            Sniffer.getInstance().reportError("qcs_r", "module_workbench_permission_path", "type_rxpermissions_null");
            exceptionListener.onResult(false, Arrays.asList(filterDeniedPermissions));
            return;
        }
        // The old requester is replaced when its fragment is gone, detached or not its own, so the
        // request goes through a fragment of the current top activity.
        if (shouldCreateNewRequester()) {
            CarrierLogger.log("qcs_r", "checkRxPermission", "permissionChecker check");
            QcsLogger.error(LOG_TAG, "checkRxPermission,permissionChecker check");
            Sniffer.getReporter().reportError("qcs_r", "checkRxPermissionNative", "gogogo");
            // Without a FragmentActivity on top, the listener gets false with the missing
            // permissions.
            FragmentActivity topActivity = getTopActivity();
            if (topActivity == null) {
                Sniffer.getInstance().reportError("qcs_r", "module_workbench_permission_path", "type_host_null");
                exceptionListener.onResult(false, Arrays.asList(filterDeniedPermissions));
                return;
            }
            // hostActivity is updated together with the requester so that the next
            // shouldCreateNewRequester looks in the new activity.
            this.hostActivity = topActivity;
            this.permissionRequester = new PermissionRequester(this.hostActivity);
        }
        // all() folds the per-permission results into one Boolean that is true only if each result
        // has granted set; with two requested and one denied it emits false.
        Observable permissionObservable = this.permissionRequester.request(filterDeniedPermissions).all(result -> result.granted);
        // Kept in subscriptions so that release can unsubscribe a request that is still pending.
        this.subscriptions.add(permissionObservable.subscribe(new Subscriber() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public final void onNext(Object obj) {
                // The Subscriber is raw, so the value arrives as Object and is cast to the Boolean
                // emitted by all().
                Boolean bool = (Boolean) obj;
                Object[] objArr2 = {bool};
                ChangeQuickRedirect changeQuickRedirect2 = changeRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "9c504de7c550e1b38214950193325edc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "9c504de7c550e1b38214950193325edc");
                    return;
                }
                QcsLogger.info(PermissionChecker2.LOG_TAG, "mRxPermissions,onNext:" + bool);
                // True means every requested permission was granted. False passes only the
                // permissions that were filtered as missing, with the same showRationale, to the rationale
                // step.
                if (bool.booleanValue()) {
                    PermissionChecker2.this.notifyGranted(exceptionListener);
                    Sniffer.getInstance().report("qcs_r", "module_permission_workbench", "grant_permission");
                    return;
                }
                PermissionChecker2.requestWithRationale(PermissionChecker2.this, showRationale, filterDeniedPermissions, exceptionListener);
                Sniffer.getInstance().reportError("qcs_r", "module_permission_workbench", "deny_permission");
            }

            @Override
            public final void onCompleted() {
            }

            // Errors are logged and reported. The listener gets false with the missing
            // permissions.
            @Override
            public final void onError(Throwable th) {
                Object[] objArr2 = {th};
                ChangeQuickRedirect changeQuickRedirect2 = changeRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "62fbf5f9af682ba0ee4af2f8438aa7e2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "62fbf5f9af682ba0ee4af2f8438aa7e2");
                    return;
                }
                QcsLogger.info(PermissionChecker2.LOG_TAG, "mRxPermissions,onError:" + th.getMessage());
                CarrierLogger.log("qcs_r", PermissionChecker2.LOG_TAG, "onError:" + th.getMessage());
                Sniffer.getReporter().report("qcs_r", "request_permission", "onError", th.getMessage(), "");
                exceptionListener.onResult(false, Arrays.asList(filterDeniedPermissions));
            }
        }));
    }

    /**
     * Keeps input order and duplicates: {CAMERA, CAMERA} with camera missing returns both entries.
     * Each check goes through hasPermission, so it is made against whatever activity is on top at
     * call time.
     */
    @Nullable
    private String[] filterDeniedPermissions(String[] permissions) {
        Object[] objArr = {permissions};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a623da709ec4ec87cd36e23ecf09e21c", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a623da709ec4ec87cd36e23ecf09e21c");
        }
        // Sized to the input length, since the result can never be longer than the input.
        ArrayList deniedPermissions = new ArrayList(permissions.length);
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            return null;
        }
        return (String[]) deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * Requires a non-null permissionRequester. Returns true when there is no host, no fragment
     * of the requester, the tagged fragment is detached (getActivity() is null), or it is
     * not the requester's own hostFragment. Only an attached fragment that is the requester's own
     * lets the existing requester be reused.
     */
    private boolean shouldCreateNewRequester() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8c3d31ae8e1c5abe4512d77206001cd9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8c3d31ae8e1c5abe4512d77206001cd9")).booleanValue();
        }
        // With no recorded host there is nothing to reuse, so the method falls through to return
        // true.
        if (this.hostActivity != null) {
            Fragment taggedFragment = this.hostActivity.getSupportFragmentManager().findFragmentByTag("qcs_permission_requester");
            RequestFragment rxPermissionsFragment = this.permissionRequester.hostFragment;
            if (taggedFragment != null) {
                // A mismatch is only logged here; the return below still treats it as a reason to
                // build a new requester.
                if (taggedFragment != rxPermissionsFragment) {
                    CarrierLogger.log("qcs_r", "shouldNewActivity", "Native rxPermissionFragmnet != hostFragment");
                    QcsLogger.error(LOG_TAG, "shouldNewActivity Native rxPermissionFragmnet != hostFragment");
                }
                return taggedFragment.getActivity() == null || taggedFragment != rxPermissionsFragment;
            }
        }
        return true;
    }

    /**
     * Checks five permissions against the top activity: coarse location, storage, phone state,
     * camera and audio, but not fine location. So a device with coarse location and the other four
     * granted returns true. Returns false when the top activity is not a FragmentActivity.
     */
    public final boolean hasCorePermissions() {
        boolean granted = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "56753873bf7f041abd1bba6532c3c749", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "56753873bf7f041abd1bba6532c3c749")).booleanValue();
        }
        FragmentActivity topActivity = getTopActivity();
        if (topActivity == null) {
            return false;
        }
        // && stops at the first missing permission, so the later ones are not queried.
        if (PermissionRequester.hasPermission(topActivity, "android.permission.ACCESS_COARSE_LOCATION") && PermissionRequester.hasPermission(topActivity, "android.permission.WRITE_EXTERNAL_STORAGE") && PermissionRequester.hasPermission(topActivity, "android.permission.READ_PHONE_STATE") && PermissionRequester.hasPermission(topActivity, "android.permission.CAMERA") && PermissionRequester.hasPermission(topActivity, "android.permission.RECORD_AUDIO")) {
            granted = true;
        }
        return granted;
    }

    /**
     * Looks up the top activity again on every call; when no FragmentActivity is on top, null is
     * passed on to PermissionRequester.hasPermission.
     */
    public final boolean hasPermission(String permission) {
        Object[] objArr = {permission};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b0d92514aac6a48118488e2fa1f7e12f", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b0d92514aac6a48118488e2fa1f7e12f")).booleanValue() : PermissionRequester.hasPermission(getTopActivity(), permission);
    }

    /**
     * Looks up the top activity once for the whole loop; an empty array returns true.
     */
    public final boolean hasPermissions(String[] permissions) {
        Object[] objArr = {permissions};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d10e0c06f28f5824281ac4c08f56f104", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d10e0c06f28f5824281ac4c08f56f104")).booleanValue();
        }
        FragmentActivity topActivity = getTopActivity();
        for (String permission : permissions) {
            if (!PermissionRequester.hasPermission(topActivity, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives a display label for five permissions. ACCESS_FINE_LOCATION is not among them and, like
     * any other unlisted string, yields an empty string. A null argument makes the string switch
     * throw NullPointerException.
     */
    public final String getPermissionLabel(String permission) {
        Object[] objArr = {permission};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4f1609e63f098588505598b6f9eb2e37", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4f1609e63f098588505598b6f9eb2e37");
        }
        switch (permission) {
            case "android.permission.ACCESS_COARSE_LOCATION":
                return "位置";
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return "存储空间";
            case "android.permission.CAMERA":
                return "相机";
            case "android.permission.RECORD_AUDIO":
                return "麦克风";
            case "android.permission.READ_PHONE_STATE":
                return "电话";
            default:
                return "";
        }
    }

    /**
     * A null listener is reported rather than dereferenced on this granted path. The failure
     * branches in checkPermissions call onResult directly, so they need a non-null listener.
     */
    void notifyGranted(ExceptionListener exceptionListener) {
        Object[] objArr = {exceptionListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c0dc3d21422b0b486b9325572d8acd00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c0dc3d21422b0b486b9325572d8acd00");
        } else if (exceptionListener != null) {
            exceptionListener.onGranted();
        } else {
            Sniffer.getInstance().reportError("qcs_r", "module_permission_workbench_grant", "grant_permission_callback_null");
        }
    }

    /**
     * Clearing unsubscribes any pending first-stage request and keeps the set usable. After this,
     * checkPermissions reports false until initRequester creates a requester again.
     */
    public final void release() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "07a5c8bea3585d320fdc00aaa1e1beb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "07a5c8bea3585d320fdc00aaa1e1beb2");
            return;
        }
        this.permissionRequester = null;
        this.subscriptions.clear();
        this.hostActivity = null;
    }

    /**
     * Same steps as requestWithRationale, run on this instance.
     */
    private void requestPermissionsInternal(boolean showRationale, String[] permissions, ExceptionListener exceptionListener) {
        Object[] objArr = {Byte.valueOf(showRationale ? (byte) 1 : (byte) 0), permissions, exceptionListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "31abd2ae089cabc479a573cf41cd5e5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "31abd2ae089cabc479a573cf41cd5e5e");
        } else if (this.permissionRequester == null || getTopActivity() == null) {
            Sniffer.getInstance().reportError("qcs_r", "module_workbench_permission_path", "onPermissionsDenied_null");
            exceptionListener.onResult(false, Arrays.asList(permissions));
        } else {
            this.permissionRequester.requestPermissions(getTopActivity(), permissions).subscribe(new PermissionResultSubscriber(this, showRationale, permissions, exceptionListener));
        }
    }

    /**
     * Returns null both when no activity is tracked and when the top one is a plain Activity
     * rather than a FragmentActivity; callers treat both cases as having no host.
     */
    FragmentActivity getTopActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "710617e15d78d2ce9452c26bf95b6b91", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "710617e15d78d2ce9452c26bf95b6b91");
        }
        Activity topActivity = ActivityTracker.getInstance().getTopActivity();
        if (topActivity == null || !(topActivity instanceof FragmentActivity)) {
            return null;
        }
        return (FragmentActivity) topActivity;
    }

    /**
     * Holds the lazily built singleton; PermissionResultSubscriber also reads INSTANCE directly.
     */
    public static final class InstanceHolder {
        public static ChangeQuickRedirect changeRedirect;
        public static final PermissionChecker2 INSTANCE = new PermissionChecker2();
    }

    /**
     * Second stage after a denial. It asks the requester, against the current top activity, about
     * the still denied permissions, and PermissionResultSubscriber picks the final callback. With
     * no requester or no FragmentActivity on top, the listener gets onResult(false, permissions)
     * at once.
     */
    public static void requestWithRationale(PermissionChecker2 permissionChecker2, boolean showRationale, String[] permissions, ExceptionListener exceptionListener) {
        Object[] objArr = {Byte.valueOf(showRationale ? (byte) 1 : (byte) 0), permissions, exceptionListener};
        ChangeQuickRedirect changeQuickRedirect = changeRedirect;
        if (PatchProxy.isSupport(objArr, permissionChecker2, changeQuickRedirect, false, "31abd2ae089cabc479a573cf41cd5e5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, permissionChecker2, changeQuickRedirect, false, "31abd2ae089cabc479a573cf41cd5e5e");
        } else if (permissionChecker2.permissionRequester == null || permissionChecker2.getTopActivity() == null) {
            Sniffer.getInstance().reportError("qcs_r", "module_workbench_permission_path", "onPermissionsDenied_null");
            exceptionListener.onResult(false, Arrays.asList(permissions));
        } else {
            permissionChecker2.permissionRequester.requestPermissions(permissionChecker2.getTopActivity(), permissions).subscribe(new PermissionResultSubscriber(permissionChecker2, showRationale, permissions, exceptionListener));
        }
    }

    /**
     * Static entry that forwards to checkPermissions on the given instance with the rationale
     * re-run turned on.
     */
    public static void requestPermissionsFrom(PermissionChecker2 permissionChecker2, String[] permissions, boolean showRationale, ExceptionListener exceptionListener) {
        permissionChecker2.checkPermissions(permissions, true, exceptionListener);
    }

    /**
     * Static access to the package-private notifyGranted.
     */
    public static void notifyGrantedCallback(PermissionChecker2 permissionChecker2, ExceptionListener exceptionListener) {
        permissionChecker2.notifyGranted(exceptionListener);
    }
}
