/*
 * Checked-change listener holding an ExceptionListener that passes every state change, with the
 * button and its new value, to DevQATestActivity.changeToggleStatus. create makes a new instance
 * for each ExceptionListener.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.widget.CompoundButton;

import com.meituan.qcs.r.module.dev.core.ExceptionListener;

public final class QaTestToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final ExceptionListener core;

    private QaTestToggleListener(ExceptionListener core) {
        this.core = core;
    }

    public static CompoundButton.OnCheckedChangeListener create(ExceptionListener core) {
        return new QaTestToggleListener(core);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean use) {
        DevQATestActivity.changeToggleStatus(core, buttonView, use);
    }
}
