/*
 * Runs a runtime-permission flow for one permission on one FragmentActivity. It checks whether the
 * permission is held, asks the system for it through a lazily created PermissionRequester, or
 * shows a QcsDialog whose positive button calls PermissionSettings.openSettings. ensurePermissions
 * reports onGranted at once when the permission is held and otherwise falls through to
 * requestPermissions. requestPermissions uses the rationale flag to choose between the system
 * request and checkAndRequest, which is the dialog branch. The dialog field is shared by both
 * dialog builders and by isDialogShowing, which checkAndRequest consults so a visible dialog is
 * not stacked with another. Each *Res variant only resolves four string resources through the
 * activity and delegates to its String counterpart.
 */
package com.meituan.qcs.r.module.toolkit;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.meituan.qcs.r.module.permissions.PermissionRequester;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.TextContentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;

/**
 * Each instance is tied to the permission string given to the constructor; activity is a public
 * field that the dialogs and requests read at call time.
 */
public final class PermissionHelper2 {

    /**
     * Hook consulted by each PatchProxy.isSupport check below. When a patch claims a method,
     * PatchProxy.accessDispatch runs instead, and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Outcome listener. onGranted fires when the permission is already held or a system request
     * emits true. onCancel fires when the negative button of the dialog from
     * showDialogWithCallback is pressed.
     */
    public interface PermissionCallback {
        void onGranted();
        void onDenied();
        void onCancel();
    }

    @NonNull
    public FragmentActivity activity;
    /**
     * Manifest permission name that every check and request here uses; only the constructor sets
     * it.
     */
    private String permission;
    /**
     * Most recently built dialog, overwritten by each showDialog or showDialogWithCallback call.
     * It stays null until the first one, which isDialogShowing treats as not showing.
     */
    private QcsDialog dialog;
    /**
     * Built on the first system request and reused afterwards, so requestPermission and
     * requestPermissions share one requester bound to the activity.
     */
    private PermissionRequester permissionRequester;

    public PermissionHelper2(@NonNull FragmentActivity activity, @NonNull String permission) {
        if (PatchProxy.isSupport(new Object[]{activity, permission}, (Object) this, patchRedirect, false, "de4836eb7d90f6f01826ca11ccfc6c07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, permission}, (Object) this, patchRedirect, false, "de4836eb7d90f6f01826ca11ccfc6c07");
            return;
        }
        this.activity = activity;
        this.permission = permission;
    }

    /**
     * Checks only the dialog currently held in the field; an earlier dialog that was replaced
     * there is not looked at.
     */
    public final boolean isDialogShowing() {
        if (PatchProxy.isSupport(new Object[0], (Object) this, patchRedirect, false, "d5d1f65da556ae2d37f1ae13a0756499", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], (Object) this, patchRedirect, false, "d5d1f65da556ae2d37f1ae13a0756499")).booleanValue();
        }
        return dialog != null && dialog.isShowing();
    }

    /**
     * Dialog with no callback at all. The positive button opens settings and dismisses; the
     * negative button dismisses and finishes the activity.
     */
    @Deprecated
    public final void showDialog(String dialogContent,
                                 String dialogTitle,
                                 String dialogPositiveButton,
                                 String dialogNegButton) {
        if (PatchProxy.isSupport(new Object[]{dialogContent, dialogTitle, dialogPositiveButton, dialogNegButton}, (Object) this, patchRedirect, false, "d339c0f0de8ce309cccf9190dd9e0c34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogContent, dialogTitle, dialogPositiveButton, dialogNegButton}, (Object) this, patchRedirect, false, "d339c0f0de8ce309cccf9190dd9e0c34");
            return;
        }
        final TextContentView contentView = new TextContentView(activity);
        contentView.setContentDetail(dialogContent);
        QcsDialog.DialogBuilder dialogBuilder = new QcsDialog.DialogBuilder(this.activity, dialogTitle);
        dialogBuilder.contentView = contentView;
        dialogBuilder.negativeText = dialogNegButton;
        dialogBuilder.positiveText = dialogPositiveButton;
        dialogBuilder.onClickListener = new DialogInterface.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, (Object) this, patchRedirect, false, "fd8ccb52522cbc56edcd89d3b77de894", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, (Object) this, patchRedirect, false, "fd8ccb52522cbc56edcd89d3b77de894");
                    return;
                }
                // Only the positive and negative indices are handled; any other button index does
                // nothing in this listener.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        PermissionSettings.openSettings(PermissionHelper2.this.activity);
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        // Declining closes the hosting activity
                        dialog.dismiss();
                        PermissionHelper2.this.activity.finish();
                        break;
                }
            }
        };
        // Assigned before showing, so isDialogShowing and checkAndRequest can see this dialog
        // while it is up.
        dialog = dialogBuilder.build();
        DialogUtils.show(dialog, this.activity);
    }

    /**
     * Same layout as showDialog, but the negative button reports onCancel instead of finishing the
     * activity. The positive button opens settings and fires no callback.
     */
    public final void showDialogWithCallback(String detailText,
                                             String dialogTitle,
                                             String positiveText,
                                             String negativeText,
                                             final PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{detailText, dialogTitle, positiveText, negativeText, callback}, (Object) this, patchRedirect, false, "6cc35bf407833dc652fcf614e3ea0cf9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detailText, dialogTitle, positiveText, negativeText, callback}, (Object) this, patchRedirect, false, "6cc35bf407833dc652fcf614e3ea0cf9");
            return;
        }
        final TextContentView contentView = new TextContentView(this.activity);
        contentView.setContentDetail(detailText);
        final QcsDialog.DialogBuilder dialogBuilder = new QcsDialog.DialogBuilder(this.activity, dialogTitle);
        dialogBuilder.contentView = contentView;
        dialogBuilder.negativeText = negativeText;
        dialogBuilder.positiveText = positiveText;
        dialogBuilder.onClickListener = new DialogInterface.OnClickListener() {

            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, (Object) this, patchRedirect, false, "a1c36d1d65990296466de83bf94876ab", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, (Object) this, patchRedirect, false, "a1c36d1d65990296466de83bf94876ab");
                    return;
                }
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        PermissionSettings.openSettings(PermissionHelper2.this.activity);
                        dialog.dismiss();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        // A null callback is allowed; the dialog has already been dismissed either
                        // way.
                        if (callback != null) {
                            callback.onCancel();
                            break;
                        }
                        break;
                }
            }
        };
        dialog = dialogBuilder.build();
        DialogUtils.show(dialog, this.activity);
    }

    /**
     * Branches on shouldShowRequestPermissionRationale. When it is false, as it is before the
     * first request or after a permanent denial, checkAndRequest decides whether to show the
     * settings dialog. When it is true, the system request is issued inline, mirroring
     * requestPermission including its own patch check.
     */
    public final void requestPermissions(String detailText,
                                         String dialogTitle,
                                         String positiveButton,
                                         String negButton,
                                         final PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{detailText, dialogTitle, positiveButton, negButton, callback}, (Object) this, patchRedirect, false, "ee784f5deb37ed213e84e50887fe9302", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detailText, dialogTitle, positiveButton, negButton, callback}, (Object) this, patchRedirect, false, "ee784f5deb37ed213e84e50887fe9302");
            return;
        }
        boolean shouldShowDialog = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        if (!shouldShowDialog) {
            checkAndRequest(detailText, dialogTitle, positiveButton, negButton, callback);
            return;
        }

        // Same as requestPermission(callback)
        if (PatchProxy.isSupport(new Object[]{callback}, (Object) this, patchRedirect, false, "9e368149d348cf7e64a7353d82bd52ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, (Object) this, patchRedirect, false, "9e368149d348cf7e64a7353d82bd52ae");
        } else {
            // The lazily created requester is shared with requestPermission, so whichever of the
            // two runs first builds it.
            if (this.permissionRequester == null) {
                this.permissionRequester = new PermissionRequester(activity);
            }
            // Each emitted result is reduced to its granted flag; PermissionSubscriber then calls
            // onGranted only for true.
            Observable<Boolean> o = this.permissionRequester.request(permission).map(result -> result.granted);
            o.subscribe(new PermissionSubscriber(this, callback));
        }
    }

    /**
     * The four ids are resolved against the activity before anything else, so an unknown id throws
     * Resources.NotFoundException before any request or dialog.
     */
    public final void requestPermissionsRes(@StringRes int resId,
                                            @StringRes int dialogTitle,
                                            @StringRes int positiveButton,
                                            @StringRes int negButton,
                                            final PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(resId), Integer.valueOf(dialogTitle), Integer.valueOf(positiveButton), Integer.valueOf(negButton), callback}, (Object) this, patchRedirect, false, "1dc8c6269e0ee247f3408e38b454e0aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(resId), Integer.valueOf(dialogTitle), Integer.valueOf(positiveButton), Integer.valueOf(negButton), callback}, (Object) this, patchRedirect, false, "1dc8c6269e0ee247f3408e38b454e0aa");
            return;
        }
        requestPermissions(activity.getString(resId),
                activity.getString(dialogTitle),
                activity.getString(positiveButton),
                activity.getString(negButton),
                callback);
    }

    /**
     * Skips the rationale check and the dialog and goes straight to the system request, reporting
     * through a new PermissionSubscriber.
     */
    public final void requestPermission(final PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, (Object) this, patchRedirect, false, "9e368149d348cf7e64a7353d82bd52ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, (Object) this, patchRedirect, false, "9e368149d348cf7e64a7353d82bd52ae");
            return;
        }
        if (this.permissionRequester == null) {
            this.permissionRequester = new PermissionRequester(activity);
        }
        Observable<Boolean> o = this.permissionRequester.request(permission).map(result -> result.granted);
        o.subscribe(new PermissionSubscriber(this, callback));
    }

    /**
     * Queries the grant state on every call with no caching, so it reflects changes the user made
     * in settings since the last check.
     */
    public final boolean hasPermission() {
        if (PatchProxy.isSupport(new Object[0], (Object) this, patchRedirect, false, "57991197351c88e9fb0065bafe00b441", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], (Object) this, patchRedirect, false, "57991197351c88e9fb0065bafe00b441")).booleanValue();
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When the permission is held, onGranted is called synchronously with no request or dialog;
     * otherwise requestPermissions picks the path. The callback may be null on every path reached
     * from here.
     */
    public final void ensurePermissions(String detailText,
                                        String dialogTitle,
                                        String positiveButton,
                                        String negButton,
                                        final PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{detailText, dialogTitle, positiveButton, negButton, callback}, (Object) this, patchRedirect, false, "8e1027974a9aad72ba1183c1dce1d490", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detailText, dialogTitle, positiveButton, negButton, callback}, (Object) this, patchRedirect, false, "8e1027974a9aad72ba1183c1dce1d490");
            return;
        }
        if (hasPermission()) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            requestPermissions(detailText, dialogTitle, positiveButton, negButton, callback);
        }
    }

    public final void ensurePermissionsRes(@StringRes int detailText,
                                           @StringRes int dialogTitle,
                                           @StringRes int positiveButton,
                                           @StringRes int negButton,
                                           final PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(detailText), Integer.valueOf(dialogTitle), Integer.valueOf(positiveButton), Integer.valueOf(negButton), callback}, (Object) this, patchRedirect, false, "3de2a51c44cf9f37c7c8fb4e089494d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(detailText), Integer.valueOf(dialogTitle), Integer.valueOf(positiveButton), Integer.valueOf(negButton), callback}, (Object) this, patchRedirect, false, "3de2a51c44cf9f37c7c8fb4e089494d6");
            return;
        }
        ensurePermissions(activity.getString(detailText),
                activity.getString(dialogTitle),
                activity.getString(positiveButton),
                activity.getString(negButton),
                callback);
    }

    /**
     * Three outcomes follow. If the permission is missing and no dialog is visible, the callback
     * dialog is shown. If it is held, onGranted is called. If it is missing while a dialog is
     * already up, nothing happens and no callback fires.
     */
    public final void checkAndRequest(String detailText,
                                      String dialogTitle,
                                      String positiveButton,
                                      String negButton,
                                      final PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{detailText, dialogTitle, positiveButton, negButton, callback}, (Object) this, patchRedirect, false, "e3b171c2dfd7d32d456a3edb50fec6b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{detailText, dialogTitle, positiveButton, negButton, callback}, (Object) this, patchRedirect, false, "e3b171c2dfd7d32d456a3edb50fec6b6");
            return;
        }
        if (!hasPermission() && !isDialogShowing()) {
            showDialogWithCallback(detailText, dialogTitle, positiveButton, negButton, callback);
        } else if (hasPermission() && callback != null) {
            callback.onGranted();
        }
    }

    public final void checkAndRequestRes(@StringRes int detailText,
                                         @StringRes int dialogTitle,
                                         @StringRes int positiveButton,
                                         @StringRes int negButton,
                                         final PermissionCallback callback) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(detailText), Integer.valueOf(dialogTitle), Integer.valueOf(positiveButton), Integer.valueOf(negButton), callback}, (Object) this, patchRedirect, false, "26102e0ceabec2df60175605c1d6b12a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(detailText), Integer.valueOf(dialogTitle), Integer.valueOf(positiveButton), Integer.valueOf(negButton), callback}, (Object) this, patchRedirect, false, "26102e0ceabec2df60175605c1d6b12a");
            return;
        }
        checkAndRequest(activity.getString(detailText),
                activity.getString(dialogTitle),
                activity.getString(positiveButton),
                activity.getString(negButton),
                callback);
    }

}
