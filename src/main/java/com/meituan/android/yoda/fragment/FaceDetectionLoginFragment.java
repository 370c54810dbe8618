package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaFaceDetectionResponseListener;
import com.meituan.android.yoda.config.ErrorConfig;
import com.meituan.android.yoda.fragment.face.CameraController;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.model.FaceDetectionResult;
import com.meituan.android.yoda.plugins.PluginRegistry;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DensityUtil;
import com.meituan.android.yoda.util.TimeUtil;
import com.meituan.android.yoda.widget.view.YodaDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Face step for login: the front camera preview runs, the user looks into it and presses "start";
 * the captured face goes to the verification service (FaceVerifyCallback handles the
 * answer, the retry/quit/error dialogs and the face-result listeners). Without a camera the step
 * ends with an error dialog (PreviewDialogs).
 */
public class FaceDetectionLoginFragment extends BaseFragment {
    public static final int TYPE_FACE = 100;
    private static final int MAX_RETRIES = 3;
    private static final long PREVIEW_TIMEOUT_MILLIS = 20000L;

    public RequestCallback callback;
    public RequestCallback verifyListener;
    public final Map<String, Object> valLabs = new HashMap<>();
    public final Map<String, Object> customParams = new HashMap<>();
    public boolean dialogShowing;
    public boolean handlingDialog;
    public long previewStartTime;
    public String cancelButtonText = "退出";
    public String errorButtonText = "确定";
    public final int cancelReason = 2;
    public final int errorReason = 3;
    public final int statusCancel = 2;
    public final int statusError = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraController camera = new CameraController();
    private PreviewDialogs dialogs;
    private YodaDialog dialog;
    private TextView messageView;
    private FaceDetectionResult[] results = new FaceDetectionResult[0];
    private int attempts;
    private int finishStatus;

    public static FaceDetectionLoginFragment newInstance(String requestCode, String action, RequestCallback callback) {
        FaceDetectionLoginFragment fragment = new FaceDetectionLoginFragment();
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        fragment.setArguments(args);
        fragment.action = action;
        fragment.requestCallback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = requestCallback;
        verifyListener = requestCallback;
        valLabs.put("requestCode", requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(inflater.getContext());
        messageView.setText(R.string.yoda_face_hint);
        Button start = new Button(inflater.getContext());
        start.setId(R.id.yoda_face_start);
        start.setText(R.string.yoda_face_start);
        start.setOnClickListener(v -> capture());
        root.addView(messageView);
        root.addView(start);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialogs = new PreviewDialogs(this);
        if (!camera.open()) {
            dialogs.showCameraError(requestCode, new Error(ErrorConfig.NETWORK_ERROR - 1, getString(R.string.yoda_face_no_camera)));
            return;
        }
        // Posted with this fragment as token: only these go with the view, the answer's own posts
        // (the host's result and the face listeners' notice) still run.
        handler.postAtTime(FacePreviewStartTask.create(dialogs), this, SystemClock.uptimeMillis());
        handler.postAtTime(() -> {
            if (results.length == 0 && !dialogShowing && isAdded()) {
                dialogs.showTimeout(requestCode);
            }
        }, this, SystemClock.uptimeMillis() + PREVIEW_TIMEOUT_MILLIS);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(this);
        camera.release();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public int getType() {
        return TYPE_FACE;
    }

    CameraController camera() {
        return camera;
    }

    public String getMethod() {
        return "face";
    }

    /** Takes the face and sends it for verification. */
    private void capture() {
        TimeUtil.start();
        attempts++;
        results = new FaceDetectionResult[]{new FaceDetectionResult(getMethod(), camera.captureFrame())};
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("faceImage", Base64.encodeToString(results[0].image, Base64.NO_WRAP));
        verify(params, new FaceVerifyCallback(this, System.currentTimeMillis(), AppUtil.generatePageInfoKey(this), results));
    }

    /** Another try is allowed for a non-terminal error while tries remain. */
    public boolean canRetry(String requestCode, Error error) {
        return error != null && !ErrorConfig.isTerminalError(error.code) && error.requestCode == null && attempts < MAX_RETRIES;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public static YodaDialog getDialog(FaceDetectionLoginFragment fragment) {
        if (fragment.dialog == null && fragment.getActivity() != null) {
            fragment.dialog = new YodaDialog(fragment.getActivity());
        }
        return fragment.dialog;
    }

    public static Handler getHandler(FaceDetectionLoginFragment fragment) {
        return fragment.handler;
    }

    public static CameraController getCamera(FaceDetectionLoginFragment fragment) {
        return fragment.camera;
    }

    public static int getResultCount(FaceDetectionLoginFragment fragment) {
        return fragment.results.length;
    }

    public static void showMessage(FaceDetectionLoginFragment fragment, String message) {
        if (fragment.messageView != null) {
            fragment.messageView.setText(message);
        }
    }

    /** Starts over: preview on, no face taken yet. */
    public static void restartDetection(FaceDetectionLoginFragment fragment) {
        fragment.results = new FaceDetectionResult[0];
        fragment.camera.startPreview();
        fragment.previewStartTime = System.currentTimeMillis();
        showMessage(fragment, fragment.getString(R.string.yoda_face_hint));
    }

    public static void retry(FaceDetectionLoginFragment fragment) {
        restartDetection(fragment);
    }

    /** Ends the step: camera off, the reason kept. */
    public static void finishVerify(FaceDetectionLoginFragment fragment, int reason) {
        fragment.finishStatus = reason;
        fragment.camera.stopPreview();
    }

    public static void finishWithStatus(FaceDetectionLoginFragment fragment, int status) {
        finishVerify(fragment, status);
    }

    /**
     * The dialogs of FaceDetectionLoginFragment before a face is sent: no face found in time (try
     * again / quit) and a camera error (confirm).
     */
    public static final class PreviewDialogs {
        public static ChangeQuickRedirect quickRedirect;
        public final FaceDetectionLoginFragment fragment;

        public PreviewDialogs(FaceDetectionLoginFragment fragment) {
            this.fragment = fragment;
        }

        public void showTimeout(String requestCode) {
            fragment.dialogShowing = true;
            fragment.camera().stopPreview();
            FaceDetectionLoginFragment.getDialog(fragment).setMessage(fragment.getString(com.meituan.android.yoda.R.string.yoda_face_timeout), 17.0f)
                    .setHeaderVisibility(View.GONE)
                    .setLeftButton("再试一次", 17, FaceRetryClickListener.create(this))
                    .setRightButton(fragment.cancelButtonText, 17, FaceCancelClickListener.create(this, requestCode))
                    .show();
        }

        public void showCameraError(String requestCode, Error error) {
            fragment.dialogShowing = true;
            FaceDetectionLoginFragment.getDialog(fragment).setMessage(error.message, 17.0f)
                    .setHeaderVisibility(View.GONE)
                    .setRightButton(fragment.errorButtonText, 17, FaceErrorClickListener.create(this, requestCode, error))
                    .hideLeftButton()
                    .show();
        }
    }

    /**
     * Callback for one face verification request from the fragment. It holds the request start time,
     * the statistics page key and the detection results that go to plugin listeners on success.
     */
    public static final class FaceVerifyCallback implements RequestCallback {
        public static ChangeQuickRedirect patchRedirect;

        public final FaceDetectionLoginFragment fragment;

        public final long startTime;

        public final String pageInfoKey;

        public final com.meituan.android.yoda.model.FaceDetectionResult[] faceResults;

        /**
         * startTime is the request start time used for the cost figure. pageInfoKey is the page key
         * for statistics. faceResults is passed unchanged to listeners on success.
         */
        public FaceVerifyCallback(FaceDetectionLoginFragment fragment, long startTime, String pageInfoKey, com.meituan.android.yoda.model.FaceDetectionResult[] faceResults) {
            this.fragment = fragment;
            this.startTime = startTime;
            this.pageInfoKey = pageInfoKey;
            this.faceResults = faceResults;
        }

        @Override
        public final void onNextVerify(String requestCode, int type, @Nullable Bundle bundle) {
            Object[] objArr = {requestCode, Integer.valueOf(type), bundle};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            // When a patch is installed for this method, the patched body runs instead and the code
            // below is skipped. Every method in this class opens with the same check, each with its
            // own key.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "43f4ddf0abd01c30aa9b0522e671e905", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "43f4ddf0abd01c30aa9b0522e671e905");
                return;
            }
            // The progress indicator is hidden before control passes to the caller's next step. When
            // no callback is set, the step is dropped.
            this.fragment.hideProgress();
            if (this.fragment.callback != null) {
                this.fragment.callback.onNextVerify(requestCode, type, bundle);
            }
        }

        @Override
        public final void onChangeVerify(String requestCode, int type, @Nullable Bundle bundle) {
            Object[] objArr = {requestCode, Integer.valueOf(type), bundle};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b626fe4a4130f16f92361cf3a7d188b4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b626fe4a4130f16f92361cf3a7d188b4");
                return;
            }
            // Same order as onNextVerify: the progress indicator is hidden first, then the callback
            // gets the change only if one is set.
            this.fragment.hideProgress();
            if (this.fragment.callback != null) {
                this.fragment.callback.onChangeVerify(requestCode, type, bundle);
            }
        }

        @Override
        public final void onYodaResponse(String requestCode, String responseCode) {
            Object[] objArr = {requestCode, responseCode};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f5ac267ec91eaf056d343163908895c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f5ac267ec91eaf056d343163908895c");
                return;
            }
            long currentTimeMillis = System.currentTimeMillis();
            new StringBuilder("onYodaResponse: verify success, cost = ").append(currentTimeMillis - this.startTime);
            // Records the success view event before the timing event below.
            Statistics.getChannel("techportal").writeModelView(this.pageInfoKey, "b_usqw4ety", this.fragment.valLabs, "c_qbkemhd7");
            long duration = TimeUtil.getElapsed();
            // Both maps are copies, so the keys added below never reach the fragment's own valLabs or
            // customParams.
            Map labs = new HashMap(this.fragment.valLabs);
            Map custom = new HashMap(this.fragment.customParams);
            custom.put("duration", Long.valueOf(duration));
            custom.put("requestCode", this.fragment.requestCode);
            custom.put("action", this.fragment.action);
            custom.put("yodaVersion", DensityUtil.getVersion());
            custom.put("method", this.fragment.getMethod());
            labs.put("custom", custom);
            Statistics.getChannel("techportal").writeSystemCheck(this.pageInfoKey, "b_ht1sxyz4", labs, "c_qbkemhd7");
            this.fragment.hideProgress();
            FaceDetectionLoginFragment.showMessage(this.fragment, "核验成功");
            // The results from the constructor go to the callback 2000 ms after the success message is
            // shown. The message therefore stays on screen for two seconds before the caller is told.
            FaceDetectionLoginFragment.getHandler(this.fragment).postDelayed(() -> lambdaDispatchSuccess(this, requestCode, responseCode, this.faceResults), 2000);
        }

        private void dispatchSuccess(String requestCode, String responseCode, com.meituan.android.yoda.model.FaceDetectionResult[] results) {
            Object[] objArr = {requestCode, responseCode, results};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "117690f8b0232807f5b81128373048d7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "117690f8b0232807f5b81128373048d7");
                return;
            }
            if (this.fragment.callback != null) {
                this.fragment.callback.onYodaResponse(requestCode, responseCode);
            }
            // Same rule as lambdaDispatchSuccess: listeners are notified in a later post, and only
            // when at least one result was counted.
            if (FaceDetectionLoginFragment.getResultCount(this.fragment) > 0) {
                List<YodaFaceDetectionResponseListener> listeners = PluginRegistry.getInstance().faceDetectionListeners;
                FaceDetectionLoginFragment.getHandler(this.fragment).post(() -> lambdaNotifyListeners(listeners, results));
            }
        }

        private static void notifyListeners(List listeners, com.meituan.android.yoda.model.FaceDetectionResult[] results) {
            Object[] objArr = {listeners, results};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "80e33d8621527126f536b0c6f7115c27", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "80e33d8621527126f536b0c6f7115c27");
                return;
            }
            // Same as lambdaNotifyListeners: one exception ends the loop and is discarded.
            try {
                for (YodaFaceDetectionResponseListener listener : (List<YodaFaceDetectionResponseListener>) listeners) {
                    if (listener != null) {
                        listener.onFaceDetectionResponse(results);
                    }
                }
            } catch (Exception unused) {
            }
        }

        @Override
        public final void onCancel(String requestCode) {
            Object[] objArr = {requestCode};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "45ae85efa2532a5cf075272ae04efebd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "45ae85efa2532a5cf075272ae04efebd");
                return;
            }
            this.fragment.hideProgress();
            if (this.fragment.callback != null) {
                this.fragment.callback.onCancel(requestCode);
            }
        }

        @Override
        public final void onError(String requestCode, Error error) {
            Object[] objArr = {requestCode, error};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "24248e2abc47f8814926c1e2fc7ea95b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "24248e2abc47f8814926c1e2fc7ea95b");
                return;
            }
            // The failure path reports under the same system-check event id as success, with the same
            // custom fields. Both outcomes therefore carry a duration.
            long duration = TimeUtil.getElapsed();
            Map labs = new HashMap(this.fragment.valLabs);
            Map custom = new HashMap(this.fragment.customParams);
            custom.put("duration", Long.valueOf(duration));
            custom.put("requestCode", this.fragment.requestCode);
            custom.put("action", this.fragment.action);
            custom.put("yodaVersion", DensityUtil.getVersion());
            custom.put("method", this.fragment.getMethod());
            labs.put("custom", custom);
            Statistics.getChannel("techportal").writeSystemCheck(this.pageInfoKey, "b_ht1sxyz4", labs, "c_qbkemhd7");
            this.fragment.hideProgress();
            // Retryable errors get a two-button dialog: retry or quit. For other errors, handleError
            // is tried first. The single-button dialog is shown only when handleError returns false.
            if (this.fragment.canRetry(requestCode, error)) {
                FaceDetectionLoginFragment faceDetectionLoginFragment = this.fragment;
                // Marks the dialog as up. Every button handler clears the flag after dismissing.
                faceDetectionLoginFragment.dialogShowing = true;
                if (FaceDetectionLoginFragment.getDialog(faceDetectionLoginFragment) != null) {
                    // A dialog that is already showing is closed before it is set up again, so it
                    // comes back with only the new message and buttons.
                    if (FaceDetectionLoginFragment.getDialog(this.fragment).isShowing()) {
                        FaceDetectionLoginFragment.getDialog(this.fragment).dismiss();
                    }
                    FaceDetectionLoginFragment.getDialog(this.fragment).setMessage(error.message, 17.0f).setHeaderVisibility(View.GONE).setLeftButton("再试一次", 17, view -> lambdaRetryClick(this, view)).setRightButton(this.fragment.cancelButtonText, 17, view -> lambdaQuitClick(this, requestCode, view)).show();
                }
            } else if (!this.fragment.handleError(requestCode, error, true)) {
                FaceDetectionLoginFragment loginFragment = this.fragment;
                loginFragment.dialogShowing = true;
                if (FaceDetectionLoginFragment.getDialog(loginFragment) != null) {
                    if (FaceDetectionLoginFragment.getDialog(this.fragment).isShowing()) {
                        FaceDetectionLoginFragment.getDialog(this.fragment).dismiss();
                    }
                    // The same Error instance is captured by the confirm handler. The caller's onError
                    // therefore sees this flag set.
                    error.YODErrorUserInteractionKey = 1;
                    FaceDetectionLoginFragment.getDialog(this.fragment).setMessage(error.message, 17.0f).setHeaderVisibility(View.GONE).setRightButton(this.fragment.errorButtonText, 17, view -> lambdaErrorConfirmClick(this, requestCode, error, view)).hideLeftButton().show();
                }
            }
        }

        private void onRetryClick(View view) {
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4191e1addfd6dda3f440aa3411fa2a8c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4191e1addfd6dda3f440aa3411fa2a8c");
                return;
            }
            // Same as lambdaRetryClick: the retry is posted rather than run inside the click.
            FaceDetectionLoginFragment.getHandler(this.fragment).post(() -> lambdaRetryDetection(this));
        }

        private void retryDetection() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ed4272a5777be83e99e50ea7437456f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ed4272a5777be83e99e50ea7437456f");
                return;
            }
            FaceDetectionLoginFragment.getDialog(this.fragment).dismiss();
            this.fragment.dialogShowing = false;
            // Same order as lambdaRetryDetection: the preview stops before detection restarts.
            FaceDetectionLoginFragment.getCamera(this.fragment).stopPreview();
            FaceDetectionLoginFragment.restartDetection(this.fragment);
        }

        private void onQuitClick(String requestCode, View view) {
            Object[] objArr = {requestCode, view};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ef52cb743ec8ed6063002e13726fef06", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ef52cb743ec8ed6063002e13726fef06");
                return;
            }
            FaceDetectionLoginFragment.getDialog(this.fragment).dismiss();
            this.fragment.dialogShowing = false;
            // Same order as lambdaQuitClick: the flow finishes with the cancel reason before onCancel.
            FaceDetectionLoginFragment.finishVerify(this.fragment, this.fragment.cancelReason);
            if (this.fragment.callback != null) {
                this.fragment.callback.onCancel(requestCode);
            }
        }

        private void onErrorConfirmClick(String requestCode, Error error, View view) {
            Object[] objArr = {requestCode, error, view};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0dd31aed9f34ced3c26237c2ccd36246", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0dd31aed9f34ced3c26237c2ccd36246");
                return;
            }
            FaceDetectionLoginFragment.getDialog(this.fragment).dismiss();
            this.fragment.dialogShowing = false;
            // Same order as lambdaErrorConfirmClick: the flow finishes with the error reason before
            // onError.
            FaceDetectionLoginFragment.finishVerify(this.fragment, this.fragment.errorReason);
            if (this.fragment.callback != null) {
                this.fragment.callback.onError(requestCode, error);
            }
        }

        /**
         * Static form called by the delayed runnable. It checks the same redirect key as
         * dispatchSuccess, so one patch covers both forms.
         */
        public static void lambdaDispatchSuccess(FaceVerifyCallback verifyCallback, String requestCode, String responseCode, com.meituan.android.yoda.model.FaceDetectionResult[] results) {
            Object[] objArr = {requestCode, responseCode, results};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, verifyCallback, changeQuickRedirect, false, "117690f8b0232807f5b81128373048d7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, verifyCallback, changeQuickRedirect, false, "117690f8b0232807f5b81128373048d7");
                return;
            }
            if (verifyCallback.fragment.callback != null) {
                verifyCallback.fragment.callback.onYodaResponse(requestCode, responseCode);
            }
            if (FaceDetectionLoginFragment.getResultCount(verifyCallback.fragment) > 0) {
                List<YodaFaceDetectionResponseListener> listeners = PluginRegistry.getInstance().faceDetectionListeners;
                // Listeners are notified in a separate handler post, so they run only after
                // callback.onYodaResponse has returned. They run only when the fragment counted at
                // least one result. The listener list is read now, not when the post runs.
                FaceDetectionLoginFragment.getHandler(verifyCallback.fragment).post(() -> lambdaNotifyListeners(listeners, results));
            }
        }

        public static void lambdaRetryClick(FaceVerifyCallback verifyCallback, View view) {
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, verifyCallback, changeQuickRedirect, false, "4191e1addfd6dda3f440aa3411fa2a8c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, verifyCallback, changeQuickRedirect, false, "4191e1addfd6dda3f440aa3411fa2a8c");
                return;
            }
            // Retry runs on a later handler turn, after the click dispatch has returned.
            FaceDetectionLoginFragment.getHandler(verifyCallback.fragment).post(() -> lambdaRetryDetection(verifyCallback));
        }

        public static void lambdaQuitClick(FaceVerifyCallback verifyCallback, String requestCode, View view) {
            Object[] objArr = {requestCode, view};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, verifyCallback, changeQuickRedirect, false, "ef52cb743ec8ed6063002e13726fef06", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, verifyCallback, changeQuickRedirect, false, "ef52cb743ec8ed6063002e13726fef06");
                return;
            }
            FaceDetectionLoginFragment.getDialog(verifyCallback.fragment).dismiss();
            verifyCallback.fragment.dialogShowing = false;
            // The verify flow is finished with the cancel reason before the caller hears onCancel.
            FaceDetectionLoginFragment.finishVerify(verifyCallback.fragment, verifyCallback.fragment.cancelReason);
            if (verifyCallback.fragment.callback != null) {
                verifyCallback.fragment.callback.onCancel(requestCode);
            }
        }

        public static void lambdaErrorConfirmClick(FaceVerifyCallback verifyCallback, String requestCode, Error error, View view) {
            Object[] objArr = {requestCode, error, view};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, verifyCallback, changeQuickRedirect, false, "0dd31aed9f34ced3c26237c2ccd36246", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, verifyCallback, changeQuickRedirect, false, "0dd31aed9f34ced3c26237c2ccd36246");
                return;
            }
            FaceDetectionLoginFragment.getDialog(verifyCallback.fragment).dismiss();
            verifyCallback.fragment.dialogShowing = false;
            // The verify flow is finished with the error reason before the caller gets onError. The
            // caller is told only when a callback is set.
            FaceDetectionLoginFragment.finishVerify(verifyCallback.fragment, verifyCallback.fragment.errorReason);
            if (verifyCallback.fragment.callback != null) {
                verifyCallback.fragment.callback.onError(requestCode, error);
            }
        }

        public static void lambdaRetryDetection(FaceVerifyCallback verifyCallback) {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, verifyCallback, changeQuickRedirect, false, "6ed4272a5777be83e99e50ea7437456f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, verifyCallback, changeQuickRedirect, false, "6ed4272a5777be83e99e50ea7437456f");
                return;
            }
            FaceDetectionLoginFragment.getDialog(verifyCallback.fragment).dismiss();
            verifyCallback.fragment.dialogShowing = false;
            // The preview is stopped before detection restarts, so the restart begins from a stopped
            // camera.
            FaceDetectionLoginFragment.getCamera(verifyCallback.fragment).stopPreview();
            FaceDetectionLoginFragment.restartDetection(verifyCallback.fragment);
        }

        public static void lambdaNotifyListeners(List listeners, com.meituan.android.yoda.model.FaceDetectionResult[] results) {
            Object[] objArr = {listeners, results};
            ChangeQuickRedirect changeQuickRedirect = patchRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "80e33d8621527126f536b0c6f7115c27", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "80e33d8621527126f536b0c6f7115c27");
                return;
            }
            // One try wraps the whole loop. An exception from any listener ends the loop, later
            // listeners are skipped, and the exception goes nowhere. Null entries in the list are
            // skipped without stopping the loop.
            try {
                for (YodaFaceDetectionResponseListener listener : (List<YodaFaceDetectionResponseListener>) listeners) {
                    if (listener != null) {
                        listener.onFaceDetectionResponse(results);
                    }
                }
            } catch (Exception unused) {
            }
        }
    }
}
