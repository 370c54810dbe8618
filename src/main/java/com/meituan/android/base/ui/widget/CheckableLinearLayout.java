/*
 * A LinearLayout whose checked flag is shown only through its drawable state, so background
 * selectors can react to it. setChecked stores the flag and refreshes the drawable state on every
 * call, whether the value changed or not. onCreateDrawableState then appends the checked state
 * when the flag is set. It leaves child views untouched, notifies no listener and does not toggle
 * on click, so the flag changes only through setChecked or toggle. Each method first lets
 * PatchProxy redirect the call and skips its own body when it does.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckableLinearLayout extends LinearLayout implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This single state is appended to the drawable state while checked.
     */
    private static final int[] CHECKED_STATE_SET = {16842912};
    private boolean checked;

    @Override
    public final void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "07b05038e8d9b7b81841c92ff17f5800", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "07b05038e8d9b7b81841c92ff17f5800");
            return;
        }
        super.onFinishInflate();
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final void setChecked(boolean checked) {
        Object[] objArr = {Byte.valueOf(checked ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bfe9dcb0580916e3795c2c55aecf00fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bfe9dcb0580916e3795c2c55aecf00fc");
            return;
        }
        // There is no equality check, so the drawable state is refreshed even when the value is
        // unchanged.
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        Object[] objArr = {Integer.valueOf(extraSpace)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e0573e7f64f9ca475d79cea814e57bfc", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e0573e7f64f9ca475d79cea814e57bfc");
        }
        // One extra slot leaves room for mergeDrawableStates to add the checked state; with
        // extraSpace 0, the superclass array has one spare entry.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public final void toggle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c00a15e98d48a28b9e90e01aa00d9abd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c00a15e98d48a28b9e90e01aa00d9abd");
        } else {
            // This toggle flips both ways: true becomes false and false becomes true.
            setChecked(!this.checked);
        }
    }

    public CheckableLinearLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "23d58de354a0d4d61fc4c9a1cf3b4823", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "23d58de354a0d4d61fc4c9a1cf3b4823");
            return;
        }
        // Starts unchecked, the same as the field's default value.
        this.checked = false;
    }

    public CheckableLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "59858739beca3466d4be5b16b8399f2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "59858739beca3466d4be5b16b8399f2c");
            return;
        }
        // The attribute-set constructor also starts unchecked; no XML attribute is read to set the
        // initial state.
        this.checked = false;
    }
}
