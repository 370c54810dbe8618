package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.config.ErrorConfig;
import com.meituan.android.yoda.fragment.face.CameraController;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.model.FaceDetectionResult;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.TimeUtil;
import com.meituan.android.yoda.widget.view.YodaDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Face step for login: the front camera preview runs, the user looks into it and presses "start";
 * the captured face goes to the verification service (FaceDetectionLoginFragment$4 handles the
 * answer, the retry/quit/error dialogs and the face-result listeners). Without a camera the step
 * ends with an error dialog (FaceDetectionLoginFragment$3).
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
    private FaceDetectionLoginFragment$3 dialogs;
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
        dialogs = new FaceDetectionLoginFragment$3(this);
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
        verify(params, new FaceDetectionLoginFragment$4(this, System.currentTimeMillis(), AppUtil.generatePageInfoKey(this), results));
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
}
