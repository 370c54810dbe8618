/*
 * Checked-change listener that keeps one ExceptionListener and forwards each change to
 * DevQATestActivity.changePostEnableStatus, together with the button and its new state. create
 * wraps a new instance for each ExceptionListener.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.widget.CompoundButton;

import com.meituan.qcs.r.module.dev.core.ExceptionListener;

public final class QaTestCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final ExceptionListener core;

    private QaTestCheckedListener(ExceptionListener core) {
        this.core = core;
    }

    public static CompoundButton.OnCheckedChangeListener create(ExceptionListener core) {
        return new QaTestCheckedListener(core);
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean use) {
        DevQATestActivity.changePostEnableStatus(core, buttonView, use);
    }
}
