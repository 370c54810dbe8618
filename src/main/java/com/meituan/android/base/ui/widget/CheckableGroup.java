/*
 * A LinearLayout that acts as one checkable unit. Once inflation ends, it collects its direct
 * Checkable children, and every setChecked call pushes the group's state down to all of them. The
 * group keeps its own checked flag and reports it through the drawable state so selectors can
 * react. It notifies a single optional listener only when that flag actually changes. A click runs
 * through performClick to toggle, which can check the group but never uncheck it. Each method
 * first asks PatchProxy whether a redirect is registered; if so, it hands the call to
 * accessDispatch and skips its own body.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;

public final class CheckableGroup extends LinearLayout implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This single state is merged into the drawable state while the group is checked;
     * onCreateDrawableState reserves one extra slot for it.
     */
    private static final int[] CHECKED_STATE_SET = {16842912};
    /**
     * Holds the direct children that implement Checkable, gathered in onFinishInflate. Each
     * constructor creates the list so it exists before inflation adds to it.
     */
    private ArrayList<Checkable> allCheckable;
    private boolean checked;
    /**
     * Only one listener is held: setting a new one replaces the old, and null turns notification
     * off.
     */
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableGroup checkableGroup, boolean isChecked);
    }

    @Override
    public final void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a7e4ec9177b918168cc6b10ff1e8fcae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a7e4ec9177b918168cc6b10ff1e8fcae");
            return;
        }
        super.onFinishInflate();
        // Only direct children present when inflation finishes are gathered, so nested views and
        // views added later are not driven by setChecked.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof Checkable) {
                this.allCheckable.add((Checkable) childAt);
            }
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        Object[] objArr = {Byte.valueOf(checked ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9af328f65add4bdec7012a54a708f996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9af328f65add4bdec7012a54a708f996");
            return;
        }
        // The flag update, drawable refresh and listener run only on a real change, so calling
        // setChecked(true) twice fires the listener once.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (this.onCheckedChangeListener != null) {
                this.onCheckedChangeListener.onCheckedChanged(this, checked);
            }
        }
        // Children are updated on every call, even when the group's flag did not change, so a
        // second setChecked(true) still re-applies true to each child.
        Iterator it = this.allCheckable.iterator();
        while (it.hasNext()) {
            ((Checkable) it.next()).setChecked(checked);
        }
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final void toggle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "38dd15cdb4a46e43cf1e795c9649426b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "38dd15cdb4a46e43cf1e795c9649426b");
        } else if (!isChecked()) {
            setChecked(!this.checked);
        }
    }

    public final void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    public final boolean performClick() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a93180f117133e7cbf6e5629566e63b6", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a93180f117133e7cbf6e5629566e63b6")).booleanValue();
        }
        // Toggling before super.performClick means any click listener already sees the new checked
        // state.
        toggle();
        return super.performClick();
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        Object[] objArr = {Integer.valueOf(extraSpace)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5f0cd83eb47565b4a8e1fe6d3d313661", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5f0cd83eb47565b4a8e1fe6d3d313661");
        }
        // Asks for one more slot than requested so mergeDrawableStates has room to append the
        // checked state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public CheckableGroup(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bb60b9850fd90f28534a9f447911df8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bb60b9850fd90f28534a9f447911df8d");
            return;
        }
        // Must run before onFinishInflate, which adds the Checkable children to this list.
        this.allCheckable = new ArrayList();
    }

    public CheckableGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e1c7b4592bf0ab7fa4d82b9c62a18a15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e1c7b4592bf0ab7fa4d82b9c62a18a15");
            return;
        }
        this.allCheckable = new ArrayList();
    }
}
