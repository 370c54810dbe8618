/*
 * Fragment for a single fee entry. It inflates a layout with a fee EditText and a divider title,
 * limits typing through FeeInputFilter, and reports the fee to a FeeChangeListener after every
 * text change. Each report is tagged with this fragment's id, so a host holding several fee
 * fragments can tell them apart. Text becomes a number through readFeeOf, and an empty field
 * counts as 0.0. setDividerTitle and clearFee use views found in onViewCreated, so they must be
 * called only after the view exists. The listener may be set at any time; while it is null,
 * changes are ignored.
 */
package com.meituan.qcs.r.module.onroad.bill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.tools.FeeInputFilter;
import com.meituan.qcs.r.module.toolkit.CityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputFeeFragmentFast extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onViewCreated and null before that.
     */
    TextView dividerTitleView;
    /**
     * Package-private and read by the anonymous watcher through getFeeListener. While it is null,
     * no one is told about fee changes.
     */
    FeeChangeListener feeListener;
    /**
     * Holds the typed amount; assigned in onViewCreated.
     */
    private EditText feeEditText;

    public interface FeeChangeListener {
        void onFeeChanged(int id, double fee);
    }

    /**
     * Static accessor the anonymous TextWatcher uses to read feeListener from the enclosing
     * fragment.
     */
    public static FeeChangeListener getFeeListener(InputFeeFragmentFast fragment) {
        return fragment.feeListener;
    }

    /**
     * Static form of readFee that takes the fragment explicitly and passes it as the redirect
     * target. It reads feeEditText, so onViewCreated must have run. Empty text returns 0.0 without
     * calling CityUtils.parseDouble, so clearing the field reports 0.0. Any other text, such as
     * 12.5, is handed to CityUtils.parseDouble.
     */
    public static double readFeeOf(InputFeeFragmentFast fragment) {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, fragment, redirect, false, "ca3c5825fefe25aa1e3d482ce8e18823", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, fragment, redirect, false, "ca3c5825fefe25aa1e3d482ce8e18823")).doubleValue();
        }
        String fee = fragment.feeEditText.getText().toString();
        if (TextUtils.isEmpty(fee)) {
            return 0.0d;
        }
        return CityUtils.parseDouble(fee);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "025eaa3761b92c4604196d765e6cc003", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, redirect, false, "025eaa3761b92c4604196d765e6cc003");
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.onroad_fast_fragment_fee_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c643536fd7ebce3c9c3dd78f063b7f89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c643536fd7ebce3c9c3dd78f063b7f89");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        this.feeEditText = (EditText) view.findViewById(R.id.et_fee);
        // setFilters replaces the whole filter array, so FeeInputFilter becomes the only filter on
        // this field.
        this.feeEditText.setFilters(new InputFilter[]{new FeeInputFilter()});
        this.feeEditText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.text.TextWatcher
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public final void afterTextChanged(Editable s) {
                Object[] watcherArgs = {s};
                ChangeQuickRedirect watcherRedirect = changeQuickRedirect;
                if (PatchProxy.isSupport(watcherArgs, this, watcherRedirect, false, "8728bb64c8a3e180252f144783d098b5", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(watcherArgs, this, watcherRedirect, false, "8728bb64c8a3e180252f144783d098b5");
                } else if (InputFeeFragmentFast.getFeeListener(InputFeeFragmentFast.this) != null) {
                    // Reads the field again through readFeeOf instead of using s. The fee is
                    // reported under getId(), which is the layout or container id this fragment
                    // was added with.
                    InputFeeFragmentFast.getFeeListener(InputFeeFragmentFast.this).onFeeChanged(InputFeeFragmentFast.this.getId(), InputFeeFragmentFast.readFeeOf(InputFeeFragmentFast.this));
                }
            }
        });
        this.dividerTitleView = (TextView) view.findViewById(R.id.tv_divider_title);
    }

    public final void setDividerTitle(String title) {
        Object[] objArr = {title};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d1b530432ac4917fa8763bed7a16ac5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d1b530432ac4917fa8763bed7a16ac5f");
        } else {
            // Relies on dividerTitleView from onViewCreated, so it must not be called before the
            // view is created.
            this.dividerTitleView.setText(title);
        }
    }

    public final void setFeeListener(FeeChangeListener listener) {
        // Not routed through the redirect check; the listener is stored as given, and null is
        // allowed.
        this.feeListener = listener;
    }

    public final void clearFee() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "e48f8b2ebac0ecf18c7179bed2d34278", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "e48f8b2ebac0ecf18c7179bed2d34278");
        } else {
            // Clearing non-empty text fires the watcher, so the listener is told this fragment's
            // fee is now 0.0.
            this.feeEditText.getText().clear();
        }
    }

    /**
     * Instance counterpart of readFeeOf, with the same rule that empty text gives 0.0.
     */
    private double readFee() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "ca3c5825fefe25aa1e3d482ce8e18823", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, this, redirect, false, "ca3c5825fefe25aa1e3d482ce8e18823")).doubleValue();
        }
        String fee = this.feeEditText.getText().toString();
        if (TextUtils.isEmpty(fee)) {
            return 0.0d;
        }
        return CityUtils.parseDouble(fee);
    }
}
