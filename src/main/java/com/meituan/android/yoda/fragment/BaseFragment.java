package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.android.yoda.bean.VerifyResult;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ErrorConfig;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.interfaces.TextInputListener;
import com.meituan.android.yoda.interfaces.ValueListener;
import com.meituan.android.yoda.interfaces.YodaFragmentListener;
import com.meituan.android.yoda.network.YodaNetwork;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DensityUtil;

import java.util.Map;

/**
 * One verification step screen. It holds the step's request code and the host's callback
 * (requestCallback, also reachable as verifyCallback), talks to the verification service
 * (request/sendRequest/verify) and hands the final answer to the host. Subclasses name their step
 * through the type/page hooks.
 */
public abstract class BaseFragment extends Fragment {
    /** Step type the "other way" entry reports when a subclass names none. */
    public static final int TYPE_OTHER = 0;
    public String requestCode;
    public String action;
    public RequestCallback requestCallback;
    public RequestCallback verifyCallback;
    public TextInputListener<Integer> resultListener;
    public ValueListener<Integer> textListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean progressShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (verifyCallback == null) {
            verifyCallback = requestCallback;
        }
        if (requestCallback == null) {
            requestCallback = verifyCallback;
        }
        if (requestCode == null && getArguments() != null) {
            requestCode = getArguments().getString("request_code");
        }
    }

    @Override
    public void onDestroyView() {
        releaseViews();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    // ---- step description hooks (each subclass overrides the ones it uses) ----

    public int getFragmentType() {
        return TYPE_OTHER;
    }

    public int getPageType() {
        return TYPE_OTHER;
    }

    public int getVerifyType() {
        return TYPE_OTHER;
    }

    public int getType() {
        return TYPE_OTHER;
    }

    public int getDefaultType() {
        return TYPE_OTHER;
    }

    public int getLayoutStyle() {
        return 0;
    }

    public int getMode() {
        return 0;
    }

    public String getPageId() {
        return null;
    }

    public String getPageCid() {
        return null;
    }

    public String getCid() {
        return null;
    }

    public String getBid() {
        return null;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onVerifyStateChanged(boolean success) {
    }

    public void onPhoneInputReady(boolean ready) {
    }

    public void requestInputFocus() {
    }

    public void onEnter() {
    }

    public void resetText(boolean clear) {
    }

    public void releaseViews() {
    }

    /** The step type this screen stands for: the first hook a subclass filled in. */
    public int getStepType() {
        int[] types = {getFragmentType(), getPageType(), getVerifyType(), getType()};
        for (int type : types) {
            if (type != TYPE_OTHER) {
                return type;
            }
        }
        return TYPE_OTHER;
    }

    // ---- views ----

    /** Tags a view with its statistics event id. */
    public void bindBid(View view, String bid) {
        if (view != null) {
            view.setContentDescription(bid);
        }
    }

    public void bindReportId(View view, String bid) {
        bindBid(view, bid);
    }

    public void setViewBid(View view, String bid) {
        bindBid(view, bid);
    }

    /**
     * The "verify another way" entry: runs the screen's own clean-up, then tells the host which
     * step the user leaves.
     */
    public void bindChildView(View root, int viewId, String bid, Runnable beforeSwitch) {
        View entry = root.findViewById(viewId);
        if (entry == null) {
            return;
        }
        bindBid(entry, bid);
        entry.setOnClickListener(v -> {
            if (beforeSwitch != null) {
                beforeSwitch.run();
            }
            if (resultListener != null) {
                resultListener.onInput(getStepType());
            }
            if (textListener != null) {
                textListener.onValue(getStepType());
            }
            if (requestCallback != null) {
                requestCallback.onSwitchVerify(requestCode, getStepType(), null);
            }
        });
    }

    public void setupOtherTypeView(View root, int viewId, String bid, Runnable beforeSwitch) {
        bindChildView(root, viewId, bid, beforeSwitch);
    }

    public void setupOtherTypeButton(View root, int viewId, String bid, Runnable beforeSwitch) {
        bindChildView(root, viewId, bid, beforeSwitch);
    }

    public void setButtonEnabled(View button, boolean enabled) {
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    public void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void showProgress() {
        progressShowing = true;
    }

    public void showLoading() {
        showProgress();
    }

    public void prepareSubmit() {
        showProgress();
    }

    public void hideProgress() {
        progressShowing = false;
    }

    public boolean isProgressShowing() {
        return progressShowing;
    }

    public boolean isActivityFinishing() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    // ---- service calls ----

    /**
     * With null params, fetches the step's prompt; otherwise verifies params. The raw outcome goes
     * to callback (onRequestSuccess / onRequestFailWithError); a passed verification also goes to
     * the host as the final answer.
     */
    public void request(Map<String, String> params, RequestCallback callback) {
        YodaFragmentListener<VerifyResult> listener = new YodaFragmentListener<VerifyResult>() {
            @Override
            public void onSuccess(String code, VerifyResult result) {
                hideProgress();
                callback.onRequestSuccess(result);
                if (params != null && requestCallback != null) {
                    requestCallback.onYodaResponse(code, result.getResponseCode());
                }
            }

            @Override
            public void onError(String code, Error error) {
                hideProgress();
                if (!handleError(code, error, true)) {
                    callback.onRequestFailWithError(error.code, error.message);
                }
            }
        };
        if (params == null) {
            YodaNetwork.getInstance().fetchPrompt(requestCode, listener);
        } else {
            YodaNetwork.getInstance().verify(requestCode, params, listener);
        }
    }

    public void sendRequest(Map<String, String> params, RequestCallback callback) {
        request(params, callback);
    }

    /** Verifies params; callback gets onYodaResponse(requestCode, responseCode) or onError. */
    public void verify(Map<String, String> params, RequestCallback callback) {
        YodaNetwork.getInstance().verify(requestCode, params, new YodaFragmentListener<VerifyResult>() {
            @Override
            public void onSuccess(String code, VerifyResult result) {
                callback.onYodaResponse(code, result.getResponseCode());
            }

            @Override
            public void onError(String code, Error error) {
                callback.onError(code, error);
            }
        });
    }

    /** Fetches the step's information for a screen that fills itself from it. */
    public void setListener(Object unused, YodaFragmentListener<YodaResult> listener) {
        YodaNetwork.getInstance().fetchInfo(this, getStepType(), action, requestCode, null, null, listener);
    }

    /**
     * Handles what every step handles alike: an error naming a new request code moves the host to
     * that next step; a terminal error ends the verification with the host. Anything else is left
     * to the screen (false), after showing its message when showTip is set.
     */
    public boolean handleError(String code, Error error, boolean showTip) {
        if (error == null) {
            return false;
        }
        if (error.requestCode != null) {
            if (requestCallback != null) {
                requestCallback.onNextVerify(error.requestCode, getStepType(), null);
            }
            return true;
        }
        if (ErrorConfig.isTerminalError(error.code)) {
            if (requestCallback != null) {
                requestCallback.onError(code, error);
            }
            return true;
        }
        if (showTip && getView() != null) {
            DensityUtil.showText(getView(), error.message);
        }
        return false;
    }
}
