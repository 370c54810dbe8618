/*
 * Screen where the user types free-text feedback and sends it to the server. initViews adds a
 * TextWatcher that enables the submit button only while the field is non-empty, and a click
 * listener that checks the trimmed text through validateInput before calling submit. submit builds
 * a device string, posts through ISettingService and stores the resulting Subscription, which a
 * later submit or onDestroy cancels so a response is not delivered to a finished screen.
 * FeedbackSubmitCallback handles the outcome. Every method first lets PatchProxy divert it to a
 * patch.
 */
package com.meituan.qcs.r.android.module.feedback.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.qcs.r.android.module.feedback.R;
import com.meituan.qcs.r.module.base.ActionBarBuilder;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.uicomponents.widgets.toast.QcsToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FeedBackActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText feedbackInput;
    private Button submitButton;
    /**
     * Holds only the most recent submit request; null until the first submit.
     */
    private Subscription subscription;

    /**
     * These static accessors let the anonymous listeners in initViews reach the private
     * submitButton, validateInput and submit.
     */
    public static Button getSubmitButton(FeedBackActivity feedBackActivity) {
        return feedBackActivity.submitButton;
    }

    public static boolean isInputValid(FeedBackActivity feedBackActivity) {
        return feedBackActivity.validateInput();
    }

    public static void submitFeedback(FeedBackActivity feedBackActivity) {
        feedBackActivity.submit();
    }

    /**
     * Launches the screen from any Context; no extras are put on the Intent, so the caller
     * supplies no input.
     */
    public static void start(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "647580eaf93fd1889449535b09eeb65c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "647580eaf93fd1889449535b09eeb65c");
        } else {
            context.startActivity(new Intent(context, FeedBackActivity.class));
        }
    }

    @Override
    public final void initActionBar(ActionBarBuilder actionBarBuilder) {
        Object[] args = {actionBarBuilder};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "22751153d3bd58e53c0abed2ae53d8a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "22751153d3bd58e53c0abed2ae53d8a4");
            return;
        }
        actionBarBuilder.setBackVisible(true).setTitle(R.string.feedback_title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "3bbe689a12d53e81b315a649969a0552", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "3bbe689a12d53e81b315a649969a0552");
            return;
        }
        // super.onCreate runs before setContentView, and the layout must be inflated before
        // initViews looks up its views, or findViewById would return null.
        super.onCreate(bundle);
        setContentView(R.layout.activity_feedback);
        initViews();
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8395e646e6ed7ade13a3226ce610cd7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8395e646e6ed7ade13a3226ce610cd7c");
            return;
        }
        // Cancels any in-flight submit before teardown, so FeedbackSubmitCallback does not toast
        // on or finish a destroyed activity; a null subscription means submit was never called.
        Subscription current = this.subscription;
        if (current != null) {
            current.unsubscribe();
        }
        super.onDestroy();
    }

    private void initViews() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "06d69877617392544946bc9f785f18bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "06d69877617392544946bc9f785f18bb");
            return;
        }
        this.feedbackInput = (EditText) findViewById(R.id.et_feedback);
        this.submitButton = (Button) findViewById(R.id.btn_submit);
        // Starts disabled because the field is empty on creation; the watcher below is what turns
        // it on.
        this.submitButton.setEnabled(false);
        this.feedbackInput.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {
                Object[] args = {editable};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "a56ff8156f72da9926c65f141768cec3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "a56ff8156f72da9926c65f141768cec3");
                } else if (!TextUtils.isEmpty(editable)) {
                    FeedBackActivity.getSubmitButton(FeedBackActivity.this).setEnabled(true);
                } else {
                    FeedBackActivity.getSubmitButton(FeedBackActivity.this).setEnabled(false);
                }
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View view) {
                Object[] args = {view};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "b5a8cead795a84ed632f315901ee2176", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "b5a8cead795a84ed632f315901ee2176");
                    return;
                }
                // Whitespace-only input such as three spaces passes the watcher but trims to empty
                // in validateInput, which shows a toast and returns false, so no request is sent.
                if (FeedBackActivity.isInputValid(FeedBackActivity.this)) {
                    FeedBackActivity.submitFeedback(FeedBackActivity.this);
                }
            }
        });
    }

    /**
     * Returns false and shows the invalid-input toast when the trimmed text is empty; because of
     * that side effect, call it only where a toast is wanted.
     */
    private boolean validateInput() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "612f51e8b68469c0eef920ead52a6956", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "612f51e8b68469c0eef920ead52a6956")).booleanValue();
        } else if (TextUtils.isEmpty(this.feedbackInput.getText().toString().trim())) {
            QcsToast.show(this, R.string.feedback_input_invalid);
            return false;
        } else {
            return true;
        }
    }

    private void submit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f2012a8b92617e60537a7c90d44be0ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f2012a8b92617e60537a7c90d44be0ee");
            return;
        }
        // The trimmed text is what gets sent, so leading and trailing whitespace does not reach
        // the server.
        String content = this.feedbackInput.getText().toString().trim();
        // phoneInfo is brand, model and OS release joined by commas; for example brand X1, model
        // M2 and release 11 give X1,M2,11.
        StringBuffer stringBuffer = new StringBuffer(Build.BRAND);
        stringBuffer.append(",").append(Build.MODEL).append(",").append(Build.VERSION.RELEASE);
        // Passes phoneType 1 and a fixed appVersion literal; observeOn moves the result to the
        // main thread so the callback can show toasts and finish the activity.
        Observable<Object> observable = ApiClient.getInstance().create(ISettingService.class).submitFeedback(content, 1, "2.5.40.1", stringBuffer.toString()).observeOn(AndroidSchedulers.mainThread());
        // An earlier subscription is cancelled first, so only the latest is kept for onDestroy to cancel.
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        // The callback holds this activity until the request ends or is unsubscribed.
        this.subscription = observable.subscribe(new FeedbackSubmitCallback(this));
    }
}
