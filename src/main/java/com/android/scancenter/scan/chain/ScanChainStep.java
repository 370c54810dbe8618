/*
 * Contract for one link in the pre-scan checks. A step either calls proceed to run the rest of the
 * chain and returns that result, or reports through the callback and returns false.
 */
package com.android.scancenter.scan.chain;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.scancenter.scan.callback.ScanCallback;
import com.android.scancenter.scan.setting.ScanSetting;

public interface ScanChainStep {
    boolean check(@NonNull ChainContext chainContext);

    public interface ChainContext {
        @NonNull
        Context getContext();

        ScanCallback getCallback();

        ScanSetting getSetting();

        boolean proceed();
    }
}
