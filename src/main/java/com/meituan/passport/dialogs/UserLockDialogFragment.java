/*
 * Shows a blocking alert for a login error whose "code" and "message" (and for locked accounts,
 * "username") come from the fragment's arguments, and turns the user's choice into an Rx stream.
 * The constructor feeds a PublishSubject into unlockResult through flatMap with UserLockFunc, so
 * each code pushed into the subject becomes a further observable whose strings reach subscribers.
 * Button listeners built in onCreateDialog end the subject by emitting the code and completing, or
 * by failing with UserUnlockAbortedException; cancelling the dialog also fails it. A
 * PublishSubject does not replay, so callers must subscribe to getUnlockResult before the user can
 * tap a button.
 */
package com.meituan.passport.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meituan.passport.R;
import com.meituan.passport.UserCenter;
import com.meituan.passport.UserUnlockFragment;
import com.meituan.passport.SessionManager;
import com.meituan.passport.LoginResultAction;
import com.meituan.passport.LoginErrorAction;
import com.meituan.passport.EmptyAction;
import com.meituan.passport.exception.skyeyemonitor.LoginModuleFactory;
import com.meituan.passport.exception.skyeyemonitor.module.LoginErrorModule;
import com.meituan.passport.utils.SnackbarUtils;
import com.meituan.passport.utils.Analytics;
import com.meituan.passport.utils.ResourceUtils;
import com.sankuai.meituan.android.ui.widget.SnackbarBuilder;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog fragment whose arguments Bundle must hold at least "code" and "message" before it is
 * shown.
 */
public class UserLockDialogFragment extends DialogFragment {

    /**
     * When this is set and PatchProxy.isSupport accepts the call, each method hands its arguments
     * to PatchProxy.accessDispatch and skips its own body, returning the dispatched result where
     * it has one.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Codes matched against the "code" argument: 401 and 403 get their own text and buttons, 404
     * gets only an acknowledge button, and any other value, 402 and 405 included, offers a phone
     * call.
     */
    public static final int CODE_TOKEN_INVALID = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_ACCOUNT_LOCKED = 403;
    public static final int CODE_404 = 404;
    public static final int CODE_405 = 405;

    /**
     * Carries one terminal outcome from the dialog buttons: either a code followed by completion,
     * or an error; once terminated, later events are ignored.
     */
    private rx.subjects.PublishSubject<Integer> subject;

    /**
     * Built once in the constructor from subject, so errors sent into subject reach subscribers of
     * this observable as well.
     */
    public rx.Observable<String> unlockResult;

    public final rx.Observable<String> getUnlockResult() {
        return unlockResult;
    }

    public UserLockDialogFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "eaf1775254688af80dd5642ff97a174d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "eaf1775254688af80dd5642ff97a174d");
            return;
        }
        subject = rx.subjects.PublishSubject.create();
        // flatMap subscribes to the observable that UserLockFunc returns for each emitted code and
        // merges its strings into unlockResult.
        unlockResult = subject.flatMap(UserLockFunc.create(this));
    }

    /**
     * Picks the follow-up step for a dialog outcome. For 401 it opens the host app's login screen
     * if one resolves and returns an empty observable that completes with no items. For 403 it
     * hosts a UserUnlockFragment and returns that fragment's resultObservable. Every other code
     * dials the service line and returns an error carrying the "message" argument.
     */
    public static rx.Observable resolveUnlock(final UserLockDialogFragment fragment, Integer reason) {
        if (PatchProxy.isSupport(new Object[]{fragment, reason}, null, quickRedirect, true, "9e2c8513544332b30d232c4074eb32fd", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{fragment, reason}, null, quickRedirect, true, "9e2c8513544332b30d232c4074eb32fd");
        }
        switch (reason) {
            case UserLockDialogFragment.CODE_TOKEN_INVALID:
                Intent intent;
                intent = new Intent("com.meituan.android.intent.action.login");
                // Restricting the intent to the host package keeps another app from answering the
                // login action, and the resolveActivity check avoids ActivityNotFoundException
                // when nothing matches.
                intent.setPackage(fragment.getActivity().getPackageName());
                if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                    fragment.getActivity().startActivity(intent);
                }
                return rx.Observable.empty();
            case UserLockDialogFragment.CODE_ACCOUNT_LOCKED:
                // Unlocking needs an account name; with none, the flow aborts at once with the
                // dialog's message.
                if (TextUtils.isEmpty(fragment.getArguments().getString("username"))) {
                    return rx.Observable.error(new UserUnlockAbortedException(fragment.getArguments().getString("message")));
                }
                UserUnlockFragment unlockFragment = new UserUnlockFragment();
                // The unlock fragment gets a new Bundle holding the same mappings, so it sees
                // code, message and username without sharing this fragment's Bundle object.
                unlockFragment.setArguments(new Bundle(fragment.getArguments()));
                // Added with no view under the tag "unlock"; commitAllowingStateLoss lets this run
                // after the activity has saved state without throwing IllegalStateException.
                fragment.getActivity().getSupportFragmentManager().beginTransaction().add(unlockFragment, "unlock").commitAllowingStateLoss();
                return unlockFragment.resultObservable;
            default:
                fragment.callServicePhone();
                return rx.Observable.error(new UserUnlockAbortedException(fragment.getArguments().getString("message")));
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, quickRedirect, false, "7ddee88023ab518ee5f5f735bad35049", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, quickRedirect, false, "7ddee88023ab518ee5f5f735bad35049");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // getInt yields 0 when "code" is missing, which falls to the default phone-call branch
        // below.
        final int code = getArguments().getInt("code");
        final String message = getArguments().getString("message");
        DialogInterface.OnClickListener positiveButtonClickListener = UserLockClickListener.create(this, code);
        DialogInterface.OnClickListener negativeButtonClickListener = UserLockNamedClickListener.create(this, code, message);

        // Error reporting runs every time the dialog is built, before the buttons are chosen.
        final LoginErrorModule errorModule = (LoginErrorModule) LoginModuleFactory.getInstance().getModule("login_error");
        final Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("message", message);
        if (PatchProxy.isSupport(new Object[]{code, params}, errorModule, LoginErrorModule.patchRedirect, false, "b30a895b2ad69ea85787871218f693d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code, params}, errorModule, LoginErrorModule.patchRedirect, false, "b30a895b2ad69ea85787871218f693d6");
        } else {
            // Each known code 401 to 405 maps to its own event name, for example 403 reports
            // "login_error_403" with the code and message; any other code reports nothing.
            switch (code) {
                case 401:
                    SkyEyeReporter.report("biz_passport", "login_error", "login_error_401", params);
                    break;
                case 402:
                    SkyEyeReporter.report("biz_passport", "login_error", "login_error_402", params);
                    break;
                case 403:
                    SkyEyeReporter.report("biz_passport", "login_error", "login_error_403", params);
                    break;
                case 404:
                    SkyEyeReporter.report("biz_passport", "login_error", "login_error_404", params);
                    break;
                case 405:
                    SkyEyeReporter.report("biz_passport", "login_error", "login_error_405", params);
                    break;
            }
        }

        switch (code) {
            case CODE_TOKEN_INVALID:
                final Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("code", CODE_TOKEN_INVALID);
                eventParams.put("msg", message);
                Analytics.reportWithParams(this, "b_ishbbb3n", "c_4zobz6dy", eventParams);
                // Only the 401 dialog wraps its positive listener; UserLockDelegateClickListener
                // receives the plain listener as well, and the 401 tracking event above fires when
                // the dialog is built, not on a click.
                positiveButtonClickListener = UserLockDelegateClickListener.create(this, positiveButtonClickListener);
                builder.setMessage(getString(R.string.passport_token_invalid_please_relogin))
                        .setPositiveButton(R.string.passport_login, positiveButtonClickListener)
                        .setNegativeButton(R.string.passport_cancel, negativeButtonClickListener);
                break;
            case CODE_ACCOUNT_LOCKED:
                builder.setMessage(R.string.passport_detect_account_anomaly_locked)
                        .setPositiveButton(R.string.passport_goto_unlock, positiveButtonClickListener)
                        .setNegativeButton(R.string.passport_cancel, negativeButtonClickListener);
                break;
            case CODE_404:
                // No positive button here, so the negative listener is the only way out besides
                // cancelling.
                builder.setMessage(message).setNegativeButton(R.string.passport_known, negativeButtonClickListener);
                break;
            default:
                builder.setMessage(message)
                        .setPositiveButton(R.string.passport_phone_call, positiveButtonClickListener)
                        .setNegativeButton(R.string.passport_cancel, negativeButtonClickListener);
                break;
        }

        Dialog dialog = builder.create();
        // Touches outside do not dismiss the dialog; the back key still cancels it, which reaches
        // onCancel and fails the subject.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Opens the dialer-style ACTION_VIEW intent built from the service phone URI string and shows
     * the service-time toast; if no activity can handle the intent, a snackbar explains that the
     * device cannot place calls.
     */
    private void callServicePhone() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5293dff264aa1c70b81d6486c9bbe48f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5293dff264aa1c70b81d6486c9bbe48f");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.passport_service_phone_uri)));
            // FLAG_ACTIVITY_NEW_TASK starts the handling app in its own task rather than on top of
            // this activity's stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivity().startActivity(intent);
            Toast.makeText(getActivity(), R.string.passport_service_phone_time, Toast.LENGTH_LONG).show();
        } catch (ActivityNotFoundException e) {
            // No app can place the call: show a snackbar over the content view instead
            View contentView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            int messageId = R.string.passport_device_donot_support_phone_call;
            SnackbarBuilder snackbar = null;
            if (PatchProxy.isSupport(new Object[]{contentView, new Integer(messageId)}, null, SnackbarUtils.patchRedirect, true, "e14641e76cc29f17561aebf6f9f7af8b", 4611686018427387904L)) {
                snackbar = (SnackbarBuilder) PatchProxy.accessDispatch(new Object[]{contentView, new Integer(messageId)}, null, SnackbarUtils.patchRedirect, true, "e14641e76cc29f17561aebf6f9f7af8b");
            } else {
                Context context;
                // The snackbar needs a Context taken from the content view; without the view there
                // is no Context and no snackbar is built.
                if (contentView != null) {
                    context = contentView.getContext();
                } else {
                    context = null;
                }
                if (context != null) {
                    String text = context.getString(messageId);
                    // Duration 0 is passed straight to SnackbarBuilder, and the background is set
                    // to the platform white colour resolved through ResourceUtils.
                    snackbar = new SnackbarBuilder(contentView, text, 0)
                            .setBackgroundColor(ResourceUtils.getColor(context, android.R.color.white));
                }
            }
            snackbar.show();
        }
    }

    /**
     * Signals that the lock flow ended without unlocking; the no-argument form, used on cancel,
     * carries a null message.
     */
    public static class UserUnlockAbortedException extends Exception {

        public static ChangeQuickRedirect changeQuickRedirect;

        public UserUnlockAbortedException(String detailMessage) {
            super(detailMessage);
        }

        public UserUnlockAbortedException() {
        }
    }

    /**
     * Used for a successful choice: emits the code into subject, which flatMap turns into the next
     * step, then completes it. The order matters, since an onNext after onCompleted would be
     * dropped.
     */
    public static void completeWithCode(final UserLockDialogFragment fragment, int code, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(code), dialog, new Integer(which)}, null, quickRedirect, true, "8e72446dec07df578b090886c76edf21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(code), dialog, new Integer(which)}, null, quickRedirect, true, "8e72446dec07df578b090886c76edf21");
            return;
        }
        fragment.subject.onNext(code);
        fragment.subject.onCompleted();
    }

    /**
     * Used for a declined choice: for 401 it first logs the cancel event, then fails subject with
     * the given message, so unlockResult subscribers get UserUnlockAbortedException.
     */
    public static void failWithError(final UserLockDialogFragment fragment, int code, final String message, DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{fragment, new Integer(code), message, dialog, new Integer(which)}, null, quickRedirect, true, "8b0b56a345fabeadcd8353682711334e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, new Integer(code), message, dialog, new Integer(which)}, null, quickRedirect, true, "8b0b56a345fabeadcd8353682711334e");
            return;
        }
        if (code == CODE_TOKEN_INVALID) {
            Analytics.report(fragment, "b_4v0y6glu", "c_4zobz6dy");
        }
        fragment.subject.onError(new UserUnlockAbortedException(message));
    }

    /**
     * Logs the current user out with the value 20000, logs the event, and only then passes the
     * same dialog and button index on to proceed, so the next step runs against a signed-out
     * session.
     */
    public static void logoutAndProceed(final UserLockDialogFragment fragment, DialogInterface.OnClickListener proceed, final DialogInterface dialog, final int which) {
        if (PatchProxy.isSupport(new Object[]{fragment, proceed, dialog, new Integer(which)}, null, quickRedirect, true, "faa5c256878af5ef0677d25670d76b5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fragment, proceed, dialog, new Integer(which)}, null, quickRedirect, true, "faa5c256878af5ef0677d25670d76b5e");
            return;
        }
        UserCenter.getInstance(fragment.getActivity()).logout(20000);
        Analytics.report(fragment, "b_2s9pkzsu", "c_4zobz6dy");
        proceed.onClick(dialog, which);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, quickRedirect, false, "1ce77e86c313ab0489d0afde1ae22885", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, quickRedirect, false, "1ce77e86c313ab0489d0afde1ae22885");
            return;
        }
        // The superclass runs first, then subject fails with a message-less
        // UserUnlockAbortedException so subscribers learn the dialog was dismissed.
        super.onCancel(dialog);
        subject.onError(new UserUnlockAbortedException());
    }

    /**
     * Does not build this dialog itself; it asks SessionManager for a login flow, passing the
     * current username when someone is logged in and null otherwise. Results go to
     * LoginResultAction, errors to LoginErrorAction, and completion to EmptyAction.
     */
    @Deprecated
    public static void startUserLock(Activity activity, int code, String message) {
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(code), message}, null, quickRedirect, true, "5b9de5e86d38d4eb19f49a57dc9dd3ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(code), message}, null, quickRedirect, true, "5b9de5e86d38d4eb19f49a57dc9dd3ce");
            return;
        }
        SessionManager sessionManager = SessionManager.getInstance();
        // SessionManager is checked for a patch on its three-argument entry first and then on the
        // four-argument form with a null final argument; only when neither is patched does the
        // request below run.
        if (PatchProxy.isSupport(new Object[]{activity, new Integer(code), message}, sessionManager, SessionManager.patchRedirect, false, "45355c7c716b61be83f76c5ead59776b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Integer(code), message}, sessionManager, SessionManager.patchRedirect, false, "45355c7c716b61be83f76c5ead59776b");
        } else {
            if (PatchProxy.isSupport(new Object[]{activity, new Integer(code), message, null}, sessionManager, SessionManager.patchRedirect, false, "75b637ae3a02a513730621c9ac2d78c0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity, new Integer(code), message, null}, sessionManager, SessionManager.patchRedirect, false, "75b637ae3a02a513730621c9ac2d78c0");
                return;
            }
            UserCenter instance = UserCenter.getInstance(activity);
            sessionManager.requestLogin(code, message, instance.isLogin() ? instance.getUser().username : null, activity).subscribe(LoginResultAction.create(sessionManager, code, instance, null, activity), LoginErrorAction.create(instance, null), EmptyAction.create());
        }
    }
}
