/*
 * Shows a step where the user types an identity number into a one-row character input, then
 * submits it. Once the view exists, bindViews configures the input and attaches listener and
 * validator objects that reach back through the static bridge methods at the bottom. bindViews
 * then sends a load request handled by CompleteIDCardLoadCallback. Submitting with true logs a
 * click, shows progress and sends the entered string under the key "identity". Every method except
 * the accessors, constant getters and bridges first asks PatchProxy whether a replacement is
 * registered; if so, it dispatches to it and returns without running its own body.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.util.DensityUtil;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class CompleteIDCardFragment extends BaseFragment {
    private BaseTextView tipsView;
    private TextInputView idInput;

    /**
     * Both accessors return null until bindViews has run, because the fields are only set there.
     */
    public static BaseTextView getTipsView(CompleteIDCardFragment fragment) {
        return fragment.tipsView;
    }

    public static TextInputView getIdInput(CompleteIDCardFragment fragment) {
        return fragment.idInput;
    }

    /**
     * Passed to each PatchProxy.isSupport check; when a check answers true, accessDispatch runs in
     * place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final int getVerifyType() {
        return 110;
    }

    @Override
    public final String getPageCid() {
        // The same page id is passed again in the click statistics sent from onSubmitClick.
        return "c_techportal_ncwddppu";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0e7c0ccc54fecfb09cc021eb365876ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "0e7c0ccc54fecfb09cc021eb365876ef");
            return;
        }

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "083745087bd47782bba8645b4a8523df", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "083745087bd47782bba8645b4a8523df");
        }

        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.yoda_fragment_complete_idcard_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9e21083f132432300ab26b6e6b0259fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "9e21083f132432300ab26b6e6b0259fe");
            return;
        }

        super.onViewCreated(view, savedInstanceState);

        // Binding happens here rather than in onCreateView, so the views exist before the load
        // request starts inside bindViews.
        bindViews(view);
    }

    private void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "14669df0194fe7993dbe11b07e64aa8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "14669df0194fe7993dbe11b07e64aa8d");
            return;
        }

        // Both ids must be in the inflated layout; a missing input id leaves idInput null, and the
        // setter chain below would then throw.
        tipsView = (BaseTextView) view.findViewById(R.id.tv_complete_id_tips);
        idInput = (TextInputView) view.findViewById(R.id.text_input_enter_id);

        // the input's setters return the input itself, the rest are plain fields
        TextInputView input = idInput.setDefaultColor(Color.parseColor("#999999"));
        // Chained setters return the input, so their result is reassigned; plain fields are
        // written directly on it.
        input.highlightColor = Color.parseColor("#000000");
        input = input.setLineHeight(DensityUtil.dp2px(0.5f));
        input.itemSpacing = DensityUtil.dp2px(11.0f);
        input.itemWidth = DensityUtil.dp2px(37.0f);
        input = input.setTextSize(DensityUtil.dp2px(27.0f));
        input.rowCount = 1;
        // The no-suggestions flag stops the keyboard from offering word completions for the typed
        // characters.
        input = input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Listener objects get this fragment so they can call recordInput and handleSubmitClick.
        input.textChangeListener = IdCardInputListener.create(this);
        input.submitEnabled = true;
        input = input.init();
        // The completion listener and validator are assigned only after init() has been called.
        input.completeListener = IdCardFocusListener.create(this);
        input.validator = IdCardValidator.create();
        idInput.setInputMode(6);

        // Starts loading as soon as the views are bound, with the progress indicator shown until
        // the callback responds.
        fetchData();
    }


    @Override
    public final int getLayoutStyle() {
        return 0;
    }

    @Override
    public final void onVerifyStateChanged(boolean isSuccess) {
    }

    private void recordBehavior(String code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "c2719fd5e85af0a306192efc4ffa8987", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "c2719fd5e85af0a306192efc4ffa8987");
            return;
        }
        // Tags the behavior record with the input view, so events are grouped under that view.
        BehaviorRecorder.record(idInput, code);
    }

    private void onSubmitClick(Boolean isValid) {
        if (PatchProxy.isSupport(new Object[]{isValid}, this, changeQuickRedirect, false, "16c3e69757b33ca6c4e5ac9eb4f88df5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isValid}, this, changeQuickRedirect, false, "16c3e69757b33ca6c4e5ac9eb4f88df5");
            return;
        }
        // isValid is unboxed here, so a null argument throws; false does nothing, leaving the user
        // on the page to correct the entry.
        if (isValid) {
            Statistics.getChannel("techportal").writeModelClick(AppUtil.generatePageInfoKey(this), "b_techportal_yz44ewby_mc", null, "c_techportal_ncwddppu");
            // Order matters: progress shows and focus leaves the input before the request goes
            // out, so the entry stays fixed while the submit is pending.
            showProgress();
            idInput.clearFocus();

            HashMap<String, String> params = new HashMap<>();
            // getFullStr joins the characters of all cells into the single value sent to the
            // server.
            params.put("identity", idInput.getFullStr());
            sendRequest(params, new CompleteIDCardSubmitCallback(this));
        }
    }


    /**
     * fetch data
     */
    private void fetchData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25968d8485453914e70accc0ea3f4662", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25968d8485453914e70accc0ea3f4662");
            return;
        }

        showProgress();

        // Null params means the load request carries no extra fields, unlike submit, which sends
        // "identity".
        sendRequest(null, new CompleteIDCardLoadCallback(this));
    }

    @Override
    public final void requestInputFocus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92f92cc03778727f9c46f771a64c1bb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "92f92cc03778727f9c46f771a64c1bb9");
            return;
        }
        // Uses idInput, so it must not run before bindViews has set it.
        idInput.showSoftInput();
    }


    /**
     * Calls preload, whose body does nothing past the patch check unless a replacement is
     * registered.
     */
    public static void warmUp() {
        preload();
    }


    private static void preload() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4f0b0d30baf7b01e50cdfede33d038cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4f0b0d30baf7b01e50cdfede33d038cd");
            return;
        }
    }


    /**
     * Static bridges give outside listener objects access to the private recordBehavior and
     * onSubmitClick.
     */
    public static void recordInput(CompleteIDCardFragment fragment, String code) {
        fragment.recordBehavior(code);
    }

    public static void handleSubmitClick(CompleteIDCardFragment fragment, Boolean isValid) {
        fragment.onSubmitClick(isValid);
    }
}
