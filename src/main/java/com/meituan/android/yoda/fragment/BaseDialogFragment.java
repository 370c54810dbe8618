package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.interfaces.TextInputListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A verification step shown as a dialog: it holds the request code, the host callback (also kept,
 * weakly, in listeners) and the input listener; closing it is a cancel.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public String requestCode;
    public String action;
    public RequestCallback callback;
    public TextInputListener<Integer> textInputListener;
    protected final List<WeakReference<RequestCallback>> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestCode = getArguments().getString("request_code");
            if (action == null) {
                action = getArguments().getString("action");
            }
        }
        if (callback != null) {
            listeners.add(new WeakReference<>(callback));
        }
    }

    @Override
    public void onDestroyView() {
        release();
        super.onDestroyView();
    }

    public int getType() {
        return 0;
    }

    public String getCid() {
        return null;
    }

    /** Frees the step's views. */
    public void release() {
    }

    public String getAction() {
        return action;
    }

    public boolean isActivityFinishing() {
        FragmentActivity activity = getActivity();
        return activity == null || activity.isFinishing();
    }

    public void dismissSelf() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    /** The user closed the step: it is dismissed and the listeners hear a cancel. */
    public void cancelVerify() {
        dismissSelf();
        for (WeakReference<RequestCallback> ref : listeners) {
            RequestCallback listener = ref.get();
            if (listener != null) {
                listener.onCancel(requestCode);
            }
        }
    }
}
