/*
 * Drives one verification flow for a host activity that it holds weakly. verify() fetches the step
 * info for a request code and reads the numeric data field "type". show() then picks a fragment
 * for that type and puts it in place of the activity's content under one shared tag; the nine-grid
 * step is shown as a dialog under the same tag instead. Each step reports back through a
 * StepCallback, which removes the tagged fragment. It then either passes the final outcome to the
 * host listener or, for onNextVerify, fetches the next step for the request code it was given.
 */
package com.meituan.android.yoda;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.fragment.CompleteBirthdayFragment;
import com.meituan.android.yoda.fragment.CompleteIDCardFragment;
import com.meituan.android.yoda.fragment.CompletePhoneFragment;
import com.meituan.android.yoda.fragment.FaceDetectionLoginFragment;
import com.meituan.android.yoda.fragment.NineDiagramDialogFragment;
import com.meituan.android.yoda.fragment.PwdFragment;
import com.meituan.android.yoda.fragment.SmsFragment;
import com.meituan.android.yoda.fragment.VoiceFragment;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.interfaces.YodaFragmentListener;
import com.meituan.android.yoda.network.YodaNetwork;
import com.meituan.android.yoda.retrofit.Error;

import java.lang.ref.WeakReference;

/**
 * Runs one verification for a host screen: asks the service which step the request code needs
 * (prompt field "type"), shows that step over the activity's content (the nine-grid one as a
 * dialog), follows it to next steps,
 * and ends with the listener's onYodaResponse, onCancel or onError.
 */
public class YodaManager {
    /**
     * Step codes as they arrive in the data field "type"; the face step uses
     * FaceDetectionLoginFragment.TYPE_FACE instead.
     */
    public static final int TYPE_SMS = 4;
    public static final int TYPE_PASSWORD = 18;
    public static final int TYPE_VOICE = 40;
    public static final int TYPE_PHONE = 87;
    public static final int TYPE_BIRTHDAY = 89;
    public static final int TYPE_ID_CARD = 110;
    public static final int TYPE_NINE_GRID = 103;
    /** Error code when the service names a step this build cannot show. */
    public static final int ERROR_UNSUPPORTED_STEP = 121060;
    /**
     * One tag for every step, dialog or fragment, so closeStep() can find whichever one is
     * showing.
     */
    private static final String TAG = "yoda_step";

    public ExceptionHandler config;
    /**
     * Weak, so a pending network reply does not keep a closed activity alive; show() and
     * closeStep() check it on each use.
     */
    private final WeakReference<FragmentActivity> activityRef;
    private final YodaResponseListener listener;

    private YodaManager(FragmentActivity activity, YodaResponseListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    public static YodaManager create(FragmentActivity activity, YodaResponseListener listener) {
        return new YodaManager(activity, listener);
    }

    /**
     * Starts the flow; it is the same as calling verify().
     */
    public void start(String requestCode) {
        verify(requestCode);
    }

    public void verify(String requestCode) {
        // show() receives the code passed back to onSuccess, not the requestCode sent here.
        YodaNetwork.getInstance().fetchInfo(this, 0, null, requestCode, null, null, new YodaFragmentListener<YodaResult>() {
            @Override
            public void onSuccess(String code, YodaResult result) {
                Object type = result.data == null ? null : result.data.get("type");
                // Missing data, a missing "type" or a value that is not a number all become 0; a
                // double such as 4.0 still selects TYPE_SMS through intValue().
                int stepType = type instanceof Number ? ((Number) type).intValue() : 0;
                show(code, stepType, result);
            }

            @Override
            public void onError(String code, Error error) {
                listener.onError(code, error);
            }
        });
    }

    private void show(String requestCode, int type, YodaResult result) {
        FragmentActivity activity = activityRef.get();
        // If the activity has been collected or is finishing, the flow ends as a cancel and
        // nothing is shown.
        if (activity == null || activity.isFinishing()) {
            listener.onCancel(requestCode);
            return;
        }
        RequestCallback host = new StepCallback();
        Fragment step;
        switch (type) {
            case TYPE_PASSWORD:
                step = PwdFragment.newInstance(requestCode, host, null);
                break;
            case TYPE_PHONE:
                step = CompletePhoneFragment.newInstance(requestCode, host, null);
                break;
            case TYPE_SMS:
                // The SMS and voice steps take the phone number from the data field "mobile"; the
                // face step below takes "action" instead.
                step = SmsFragment.newInstance(requestCode, (String) result.data.get("mobile"), host);
                break;
            case TYPE_VOICE:
                step = VoiceFragment.newInstance(requestCode, (String) result.data.get("mobile"), host);
                break;
            case TYPE_BIRTHDAY:
                step = withCode(new CompleteBirthdayFragment(), requestCode, host);
                break;
            case TYPE_ID_CARD:
                step = withCode(new CompleteIDCardFragment(), requestCode, host);
                break;
            case TYPE_NINE_GRID:
                // The nine-grid step is a dialog shown over the current content, so it returns
                // before the content is replaced.
                NineDiagramDialogFragment.newInstance(requestCode, host, null)
                        .show(activity.getSupportFragmentManager(), TAG);
                return;
            case FaceDetectionLoginFragment.TYPE_FACE:
                step = FaceDetectionLoginFragment.newInstance(requestCode, (String) result.data.get("action"), host);
                break;
            default:
                // An unknown step ends the flow through the host's onError with
                // ERROR_UNSUPPORTED_STEP; for example, type 7 gives the message "unsupported
                // verification step 7".
                listener.onError(requestCode, new Error(ERROR_UNSUPPORTED_STEP, "unsupported verification step " + type));
                return;
        }
        // commitAllowingStateLoss lets the step appear even after the activity's state has been
        // saved, but then the change may not survive a restore.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, step, TAG).commitAllowingStateLoss();
    }

    /**
     * For fragments built without a factory: stores the request code under "request_code" in the
     * arguments and sets the callback field directly.
     */
    private static Fragment withCode(BaseFragment fragment, String requestCode, RequestCallback host) {
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        fragment.setArguments(args);
        fragment.requestCallback = host;
        return fragment;
    }

    /**
     * Removes the fragment found under TAG, dialog or not; does nothing if the activity is gone or
     * no step is showing.
     */
    private void closeStep() {
        FragmentActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Fragment step = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (step != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(step).commitAllowingStateLoss();
        }
    }

    /** What the shown step reports back. */
    private final class StepCallback implements RequestCallback {
        @Override
        public void onYodaResponse(String requestCode, String responseCode) {
            // Every outcome removes the step before the host is told, so the host's handler runs
            // with the removal already committed.
            closeStep();
            listener.onYodaResponse(requestCode, responseCode);
        }

        @Override
        public void onCancel(String requestCode) {
            closeStep();
            listener.onCancel(requestCode);
        }

        @Override
        public void onError(String requestCode, Error error) {
            closeStep();
            listener.onError(requestCode, error);
        }

        @Override
        public void onNextVerify(String requestCode, int type, Bundle params) {
            closeStep();
            // The request code of the next step restarts the fetch-and-show cycle in this same
            // manager, with the same listener.
            verify(requestCode);
        }

        @Override
        public void onSwitchVerify(String requestCode, int type, Bundle params) {
            closeStep();
            // Switching to another method ends this flow and is reported to the host as a cancel.
            listener.onCancel(requestCode);
        }
    }
}
