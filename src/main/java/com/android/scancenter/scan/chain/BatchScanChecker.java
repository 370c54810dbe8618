/*
 * Chain step that only acts when the scan mode is 3. It lets the scan through when the default
 * adapter reports batch support on Lollipop or later, or when the options allow batch mode anyway.
 * Otherwise it reports scanning off and a BleIllegalTypeError and stops the chain.
 */
package com.android.scancenter.scan.chain;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.support.annotation.NonNull;

import com.android.scancenter.scan.exception.BleIllegalTypeError;
import com.android.scancenter.scan.util.AdapterWrapper;

public final class BatchScanChecker implements ScanChainStep {
    @Override // com.android.scancenter.scan.chain.ScanChainStep
    public final boolean check(@NonNull ScanChainStep.ChainContext chainContext) {
        // Any other mode skips the check entirely and continues the chain.
        if (chainContext.getSetting().mode != 3) {
            return chainContext.proceed();
        }
        AdapterWrapper adapterWrapper = new AdapterWrapper(BluetoothAdapter.getDefaultAdapter());
        // Before Lollipop the adapter is never queried, so only the options flag can let the scan
        // through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && adapterWrapper.isBatchSupported()) {
            return chainContext.proceed();
        }

        /**
         * 适配器不支持蓝牙批量扫描：设置允许时继续，否则回调状态与错误
         */
        if (chainContext.getSetting().options.batchSupported) {
            return chainContext.proceed();
        }
        // The state change is reported before the error, and returning false means the later steps
        // never run.
        chainContext.getCallback().onScanStateChanged(false);
        chainContext.getCallback().onScanError(new BleIllegalTypeError("当前设备 不支持蓝牙批量扫描"));
        return false;
    }
}
