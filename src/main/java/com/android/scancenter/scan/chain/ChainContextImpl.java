/*
 * Immutable chain cursor. Each proceed call runs the step at the current index and gives it a new
 * context pointing at the next index. Steps advance the chain by calling proceed themselves, and
 * the boolean result travels back up through the nested calls. The context, callback and setting
 * are shared unchanged by every link.
 */
package com.android.scancenter.scan.chain;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.scancenter.scan.callback.ScanCallback;
import com.android.scancenter.scan.setting.ScanSetting;

import java.util.List;

public final class ChainContextImpl implements ScanChainStep.ChainContext {
    /**
     * Position of the step proceed will run; the instance never changes it, so calling proceed
     * twice on one context runs the same step twice.
     */
    private final int index;
    private final List<ScanChainStep> steps;
    @NonNull
    private final Context appContext;
    private final ScanCallback scanCallback;
    private final ScanSetting scanSetting;

    public ChainContextImpl(int index, List<ScanChainStep> steps, @NonNull Context context, ScanCallback scanCallback, ScanSetting scanSetting) {
        this.index = index;
        this.steps = steps;
        this.appContext = context;
        this.scanCallback = scanCallback;
        this.scanSetting = scanSetting;
    }

    @Override // com.android.scancenter.scan.chain.ScanChainStep.ChainContext
    @NonNull
    public final Context getContext() {
        return this.appContext;
    }

    @Override // com.android.scancenter.scan.chain.ScanChainStep.ChainContext
    public final ScanSetting getSetting() {
        return this.scanSetting;
    }

    @Override // com.android.scancenter.scan.chain.ScanChainStep.ChainContext
    public final ScanCallback getCallback() {
        return this.scanCallback;
    }

    @Override // com.android.scancenter.scan.chain.ScanChainStep.ChainContext
    public final boolean proceed() {
        // Past the last step the chain succeeds: with three steps, a context at index 3 returns
        // true without running anything.
        if (this.index < this.steps.size()) {
            return this.steps.get(this.index).check(new ChainContextImpl(this.index + 1, this.steps, this.appContext, this.scanCallback, this.scanSetting));
        }
        return true;
    }
}
