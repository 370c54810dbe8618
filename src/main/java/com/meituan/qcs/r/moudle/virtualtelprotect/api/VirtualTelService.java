package com.meituan.qcs.r.moudle.virtualtelprotect.api;

/**
 * The virtual-number feature as other modules use it.
 */
public interface VirtualTelService {
    /** Told what became of the change-number dialog. */
    interface ResultListener {
        void onShown();

        void onConfirmed();

        void onCancelled();
    }
}
