package com.meituan.android.yoda.fragment;

import android.view.View;

/**
 * Confirm button of SmsFragment: hides the keyboard (SmsDismissTask) and submits the code.
 */
public final class SmsFragment$3 implements View.OnClickListener {
    public static com.meituan.robust.ChangeQuickRedirect quickRedirect;
    public final SmsFragment this$0;

    public SmsFragment$3(SmsFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        view.post(SmsDismissTask.create(this));
        SmsFragment.submitCode(this$0);
    }
}
