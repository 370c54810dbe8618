package com.meituan.android.yoda.action;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.yoda.YodaManager;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.interfaces.TextInputListener;

/**
 * Ways a step hands over to the next verification. Type 1: run the new request code in the same
 * activity (YodaManager), answering the same callback.
 */
public final class ActionFactory {
    public static final int TYPE_NEXT_STEP = 1;

    private ActionFactory() {
    }

    /** Starts the next verification. */
    public interface Action {
        void start(Bundle launchParams, String fromRequestCode, String requestCode, Activity activity, int requestId,
                   RequestCallback callback, TextInputListener<Integer> inputListener);
    }

    public static Action create(int type) {
        return (launchParams, fromRequestCode, requestCode, activity, requestId, callback, inputListener) -> {
            if (activity instanceof FragmentActivity && callback != null) {
                YodaManager.create((FragmentActivity) activity, callback).verify(requestCode);
            }
        };
    }
}
