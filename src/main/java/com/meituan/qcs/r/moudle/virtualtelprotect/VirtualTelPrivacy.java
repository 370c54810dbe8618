package com.meituan.qcs.r.moudle.virtualtelprotect;

/**
 * The privacy note shown before the first call through a virtual number.
 */
public final class VirtualTelPrivacy {
    private VirtualTelPrivacy() {
    }

    /** Told when the driver accepted the note, with the number to call. */
    public interface PrivacyAgreeListener {
        void onAgree(String tel);
    }
}
