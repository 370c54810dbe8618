/*
 * Face verification screen built in code from a state label, a start button and a close button.
 * Creating the view opens the front camera and enters the initial state, which starts the preview.
 * Start runs check: it moves to detecting, Base64-encodes the latest preview frame as "faceImage"
 * and calls verify with a VerifyAnswer. Success moves to closed and forwards the answer to the
 * holder's responseListener, while an error stops the preview, enters the error state and passes
 * the error to FailureDialogs. switchState is the one place that sets state and starts or stops
 * the preview, and onDestroyView tears down the handler, camera and dialog.
 */
package com.meituan.android.yoda.fragment.face;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.config.ErrorConfig;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.YodaDialog;

import java.util.HashMap;

/**
 * Face step, second layout: states initial (preview, waiting), detecting, error and closed. The
 * close mark interrupts and ends the step; a failed check offers retry / cancel dialogs
 * (FailureDialogs). The host hears the outcome through its CallbackHolder.
 */
public class FaceDetectionSubFragment2 extends BaseFragment {
    /** What the host listens to: page restarts and the final answer. */
    public static class CallbackHolder {
        /**
         * Either field may be null. Callers here check responseListener before use, but
         * notifyPageListener calls pageListener directly, so it needs both the holder and
         * pageListener set.
         */
        public PageListener pageListener;
        public YodaResponseListener responseListener;
    }

    /** Told when the step starts over on a new page of detection. */
    public interface PageListener {
        void onPageRestart();
    }

    /**
     * These are instance fields, so switchState reads them through the fragment. state starts at
     * 0, which equals initialState even before switchState first runs.
     */
    public final int initialState = 0;
    public final int detectingState = 1;
    public final int errorState = 2;
    public final int closedState = 3;
    public YodaDialog dialog;
    /**
     * Bound to the main looper. onDestroyView removes every pending callback and message it holds.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Opened in onViewCreated and released in onDestroyView, so its lifetime follows the view
     * rather than the fragment.
     */
    private final CameraController cameraController = new CameraController();
    private CallbackHolder callbackHolder;
    private FailureDialogs dialogs;
    /**
     * Only written through setInterrupted and read through isInterrupted in this class.
     */
    private boolean interrupted;
    private int state;
    private TextView stateView;

    public static FaceDetectionSubFragment2 newInstance(String requestCode, CallbackHolder holder) {
        FaceDetectionSubFragment2 fragment = new FaceDetectionSubFragment2();
        Bundle args = new Bundle();
        args.putString("request_code", requestCode);
        fragment.setArguments(args);
        // The holder is kept only in this field, not in the arguments Bundle.
        fragment.callbackHolder = holder;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        stateView = new TextView(inflater.getContext());
        Button close = new Button(inflater.getContext());
        close.setId(R.id.yoda_face_close);
        close.setText(R.string.yoda_face_close);
        Button start = new Button(inflater.getContext());
        start.setId(R.id.yoda_face_start);
        start.setText(R.string.yoda_face_start);
        root.addView(stateView);
        root.addView(start);
        root.addView(close);
        // Created before the close listener because that listener is built from it. check's error
        // path also uses it.
        dialogs = new FailureDialogs(this);
        close.setOnClickListener(FaceStartClickListener.newInstance(dialogs));
        start.setOnClickListener(v -> check());
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog exists only from here on, so showFailure must not run before the view is
        // created.
        dialog = new YodaDialog(view.getContext());
        // The result is ignored. Without a camera, startPreview still marks the preview as running
        // and captureFrame returns an empty array.
        cameraController.open();
        switchState(this, initialState);
    }

    @Override
    public void onDestroyView() {
        // Passing null removes all pending callbacks and messages, not just one token.
        handler.removeCallbacksAndMessages(null);
        cameraController.release();
        // Dismissed only while showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    private void check() {
        switchState(this, detectingState);
        HashMap<String, String> params = new HashMap<>();
        // NO_WRAP keeps the encoded frame on one line with no line breaks.
        params.put("faceImage", android.util.Base64.encodeToString(cameraController.captureFrame(), android.util.Base64.NO_WRAP));
        verify(params, new VerifyAnswer());
    }

    /** Answer of the face check. */
    final class VerifyAnswer implements com.meituan.android.yoda.interfaces.RequestCallback {
        @Override
        public void onYodaResponse(String requestCode, String responseCode) {
            // Entering the closed state stops the preview before the host hears the answer.
            switchState(FaceDetectionSubFragment2.this, closedState);
            if (callbackHolder != null && callbackHolder.responseListener != null) {
                callbackHolder.responseListener.onYodaResponse(requestCode, responseCode);
            }
        }

        @Override
        public void onError(String requestCode, Error error) {
            // The preview stops here, and switchState to the error state stops it again. The
            // controller only calls camera.stopPreview and clears its flag, so repeating it is
            // harmless.
            cameraController.stopPreview();
            switchState(FaceDetectionSubFragment2.this, errorState);
            dialogs.showFailure(requestCode, error);
        }
    }

    public int getState() {
        return state;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public static void setInterrupted(FaceDetectionSubFragment2 fragment, boolean value) {
        fragment.interrupted = value;
    }

    public static CallbackHolder getCallbackHolder(FaceDetectionSubFragment2 fragment) {
        return fragment.callbackHolder;
    }

    public static void notifyPageListener(FaceDetectionSubFragment2 fragment) {
        // Dereferences callbackHolder and its pageListener without null checks.
        fragment.callbackHolder.pageListener.onPageRestart();
    }

    /** Initial restarts the preview; error and closed stop it. */
    public static void switchState(FaceDetectionSubFragment2 fragment, int state) {
        fragment.state = state;
        // Example: 0 starts the preview, 1 (detecting) leaves it as it is, and 2 or 3 stop it.
        if (state == fragment.initialState) {
            fragment.cameraController.startPreview();
        } else if (state != fragment.detectingState) {
            fragment.cameraController.stopPreview();
        }
        if (fragment.stateView != null) {
            // The label shows the raw number, so the error state reads "2".
            fragment.stateView.setText(String.valueOf(state));
        }
    }

    /** Ends the step without an answer: the host hears a cancel. */
    public static void closeDetection(FaceDetectionSubFragment2 fragment) {
        switchState(fragment, fragment.closedState);
        if (fragment.callbackHolder != null && fragment.callbackHolder.responseListener != null) {
            // The host hears onCancel with the fragment's request code rather than a response.
            fragment.callbackHolder.responseListener.onCancel(fragment.requestCode);
        }
    }

    public static Handler getHandler(FaceDetectionSubFragment2 fragment) {
        return fragment.handler;
    }

    public static CameraController getCameraController(FaceDetectionSubFragment2 fragment) {
        return fragment.cameraController;
    }

    /**
     * The dialogs of FaceDetectionSubFragment2 after a failed check: a retryable failure offers try
     * again / cancel / stop; a terminal one only confirms the error.
     */
    public static final class FailureDialogs {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        public final FaceDetectionSubFragment2 fragment;

        public FailureDialogs(FaceDetectionSubFragment2 fragment) {
            this.fragment = fragment;
        }

        public void showFailure(String requestCode, Error error) {
            // A terminal error shows only the right confirm button. The return stops the retry
            // layout below from replacing it.
            if (ErrorConfig.isTerminalError(error.code)) {
                fragment.dialog.setMessage(error.message, 17.0f).setHeaderVisibility(View.GONE)
                        .setRightButton("确定", 17, FaceErrorClickListener.newInstance(this, requestCode, error))
                        .hideLeftButton().show();
                return;
            }
            // A retryable error offers a retry listener on the left and FacePostClickListener on
            // the right.
            fragment.dialog.setMessage(error.message, 17.0f).setHeaderVisibility(View.GONE)
                    .setLeftButton("再试一次", 17, FaceRetryClickListener.newInstance(this))
                    .setRightButton("退出", 17, FacePostClickListener.newInstance(this))
                    .show();
        }
    }
}
