/*
 * Shows a six-character masked password entry for a verification step and submits what the user
 * types. newInstance sets the host callback and listener on fields and puts the request code in
 * the arguments, which onCreate reads back. onViewCreated wires the views: the input's complete
 * listener turns the next button on or off, and a click sends the full input under "payhash"
 * through verify. VerifyCallback receives the result, hides progress and forwards it to the host
 * callback, or clears the input when handleError returns false. Each method with a PatchProxy
 * check hands its arguments to accessDispatch when isSupport reports true and then skips its own
 * body.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.interfaces.RequestCallback;
import com.meituan.android.yoda.interfaces.ValueListener;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class PwdFragment extends BaseFragment {
    /**
     * Read by every PatchProxy.isSupport call in this class; when that call reports support, the
     * method's arguments go to accessDispatch instead of the local body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to setLength on the input view, so the entry is sized to six characters.
     */
    private static final int pwdLength = 6;
    private BaseButton nextButton;
    private TextInputView inputView;

    /**
     * Static accessor on the fragment's button; it returns null until onViewCreated has assigned
     * the field.
     */
    public static BaseButton getNextButton (PwdFragment pwdFragment) {
        return pwdFragment.nextButton;
    }

    /**
     * Empties the typed characters and disables the next button so the password can be entered
     * again; VerifyCallback.onError calls it after a failed check, on a fragment whose views
     * already exist.
     */
    public static void clearFragmentInput (PwdFragment pwdFragment) {
        if (PatchProxy.isSupport(new Object[0], pwdFragment, changeQuickRedirect, false, "c4221a540072c28af77aaf9430bb1b22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], pwdFragment, changeQuickRedirect, false, "c4221a540072c28af77aaf9430bb1b22");
        } else {
            pwdFragment.inputView.clear();
            pwdFragment.setButtonEnabled(pwdFragment.nextButton, false);
        }
    }

    public static TextInputView getInputView (PwdFragment pwdFragment){
        return pwdFragment.inputView;
    }


/**
 * The callback and listener are stored only in fields, not in the bundle; only the request code
 * survives in the arguments and is read back in onCreate.
 */
public static PwdFragment newInstance(String requestCode, RequestCallback callback, ValueListener<Integer> infoEventListener) {
    if (PatchProxy.isSupport(new Object[]{requestCode, callback, infoEventListener}, null, changeQuickRedirect, true, "b028d3d775038ae42a8710109abbc564", 4611686018427387904L)) {
        return (PwdFragment) PatchProxy.accessDispatch(new Object[]{requestCode, callback, infoEventListener}, null, changeQuickRedirect, true, "b028d3d775038ae42a8710109abbc564");
    } else {
        PwdFragment fragment = new PwdFragment();
        fragment.requestCallback = callback;
        fragment.textListener = infoEventListener;
        Bundle bundle = new Bundle();
        bundle.putString("request_code", requestCode);
        fragment.setArguments(bundle);

        return fragment;
    }
}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2b37db5b6a75a98945ccfe519752520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "a2b37db5b6a75a98945ccfe519752520");
        } else {
            super.onCreate(savedInstanceState);
            // Depends on newInstance having set the arguments; a fragment created any other way
            // has no bundle, and getArguments returns null here.
            requestCode = getArguments().getString("request_code");
            //外层没有容器的情况需要手动保留数据.
            if (getParentFragment() == null) {
                // A retained instance keeps requestCallback and textListener across recreation,
                // which matters because newInstance never put them in the bundle.
                setRetainInstance(true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "252c819926350a786b30610408f3cccd", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "252c819926350a786b30610408f3cccd");
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            return inflater.inflate(R.layout.yoda_fragment_pwd, container, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d04a65045f74f457c773221a18940021", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "d04a65045f74f457c773221a18940021");
        } else {
            super.onViewCreated(view, savedInstanceState);

            nextButton = (BaseButton) view.findViewById(R.id.yoda_pwd_btn_next);
            bindReportId(nextButton, "b_2zo66yoa");
            // Clicks run submitPassword, which calls sendPayHash.
            nextButton.setOnClickListener(this::submitPassword);

            inputView = (TextInputView) view.findViewById(R.id.yoda_pwd_textInputView);
            bindReportId(inputView, "b_ydwuc8q0");
            // The chain configures the entry for pwdLength masked characters; the flags and
            // listeners below are set on the value the chain returns.
            TextInputView configuredView = inputView.setLength(pwdLength).enableMask().initInput().initDisplay();
            configuredView.inputEnabled = true;
            // A true value enables the button and moves focus to it, and a false value disables
            // it; every text change also goes to recordInput.
            configuredView.completeListener = this::updateNextButtonState;
            configuredView.changeListener = this::recordInput;

            // Adds the control for switching to another verification type, with its own report id.
            setupOtherTypeView(view, R.id.yoda_pwd_choose_other_type, "b_eidl1in8", null);

            // Focus is requested 200 ms later through postDelayed rather than during this call.
            postDelayed(this::focusInput, 200L);
        }
    }

    @Override
    public int getPageType() {
        return 18;
    }

    @Override
    public String getPageId() {
        return "c_gw10k5yb";
    }

    @Override
    public int getFragmentType() {
        return 0;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Each time the page becomes visible the typed characters are wiped; becoming hidden
        // leaves them unchanged.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a2ab6aecdcf0379fe86dbbf239e6b552", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "a2ab6aecdcf0379fe86dbbf239e6b552");
        } else if (isVisible) {
            inputView.clear();
        }
    }

    @Override
    public void releaseViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0197a0f4f100fcc1d7a5b393f56ca7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0197a0f4f100fcc1d7a5b393f56ca7b");
        } else {
            // Both views are null-checked because this can run when onViewCreated never assigned
            // them.
            if (nextButton != null) {
                nextButton.setOnClickListener(null);
            }

            if (inputView != null) {
                inputView.release();
            }
        }
    }

    // 提交输入的payhash
    private void sendPayHash() {
        // Shows loading and disables the button before the request goes out, so the button stays
        // off while verification is pending. The map carries one entry, "payhash", holding the
        // full string from the input, and the outcome arrives in a new VerifyCallback.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8787c16b2b637ead505949604f9ae7a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8787c16b2b637ead505949604f9ae7a9");
        } else {
            showLoading();
            setButtonEnabled(nextButton, false);

            HashMap<String, String> map = new HashMap<>();
            map.put("payhash", inputView.getFullStr());
            verify(map, new VerifyCallback(this));
        }
    }


    // 记录输入行为
    private void recordInput(String payPwd) {
        // Receives the current text from the input's change listener and passes it to
        // BehaviorRecorder together with the view that produced it.
        if (PatchProxy.isSupport(new Object[]{payPwd}, this, changeQuickRedirect, false, "705b0f69d623c450285203615e939379", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{payPwd}, this, changeQuickRedirect, false, "705b0f69d623c450285203615e939379");
        } else {
            BehaviorRecorder.record(inputView, payPwd);
        }
    }


    private void submitPassword(View view) {
        // Click target for the next button; it delegates to sendPayHash.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0a340e179173cc0be15f39551cd819d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0a340e179173cc0be15f39551cd819d8");
        } else {
            sendPayHash();
        }
    }


    private void updateNextButtonState(Boolean isInputComplete) {
        // For example, once all six characters are typed the listener passes true, so the button
        // is enabled and takes focus; when it passes false the button is disabled and focus is
        // left where it is.
        if (PatchProxy.isSupport(new Object[]{isInputComplete}, this, changeQuickRedirect, false, "f33db794b73de33b856328963d7c4b13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isInputComplete}, this, changeQuickRedirect, false, "f33db794b73de33b856328963d7c4b13");
        } else {
            setButtonEnabled(nextButton, isInputComplete);
            if (isInputComplete) {
                nextButton.requestFocus();
            }
        }
    }

    private void clearInput() {
        // Does the same two steps as clearFragmentInput, but on this instance.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c4221a540072c28af77aaf9430bb1b22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c4221a540072c28af77aaf9430bb1b22");
        } else {
            inputView.clear();
            setButtonEnabled(nextButton, false);
        }
    }

    // 将焦点移到输入框
    private void focusInput() {
        // Runs from the delayed post in onViewCreated.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "155418100171de29daa20fedca72cf7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "155418100171de29daa20fedca72cf7e");
        } else {
            inputView.requestFocus();
        }
    }

    /**
     * Verify callback of PwdFragment: a passed password goes to the host; a wrong one clears the input
     * for another try.
     */
    public static final class VerifyCallback implements RequestCallback {
        /**
         * Holds the fragment for the whole request, so every callback below acts on the same
         * instance that sent it.
         */
        public final PwdFragment fragment;

        public VerifyCallback(PwdFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onYodaResponse(String requestCode, String responseCode) {
            // Progress is hidden before the result is forwarded; the request and response codes
            // pass to the host unchanged, and when requestCallback is null only the hiding
            // happens.
            fragment.hideProgress();
            if (fragment.requestCallback != null) {
                fragment.requestCallback.onYodaResponse(requestCode, responseCode);
            }
        }

        @Override
        public void onCancel(String requestCode) {
            // Cancellation is forwarded the same way as a response, with the progress hidden
            // first.
            fragment.hideProgress();
            if (fragment.requestCallback != null) {
                fragment.requestCallback.onCancel(requestCode);
            }
        }

        @Override
        public void onError(String requestCode, Error error) {
            fragment.hideProgress();
            // handleError is called with true as its third argument; when it returns true the
            // input is left as it is, and when it returns false the input is cleared and the
            // button disabled for another try.
            if (!fragment.handleError(requestCode, error, true)) {
                PwdFragment.clearFragmentInput(fragment);
            }
        }
    }
}
