package com.meituan.android.yoda.fragment;

import android.view.View;

/**
 * Confirm button of VoiceFragment: hides the keyboard (VoiceDismissTask) and submits the code.
 */
public final class VoiceFragment$3 implements View.OnClickListener {
    public static com.meituan.robust.ChangeQuickRedirect quickRedirect;
    public final VoiceFragment this$0;

    public VoiceFragment$3(VoiceFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onClick(View view) {
        view.post(VoiceDismissTask.create(this));
        VoiceFragment.submitCode(this$0);
    }
}
