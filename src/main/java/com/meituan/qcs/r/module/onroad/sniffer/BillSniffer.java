package com.meituan.qcs.r.module.onroad.sniffer;

import com.meituan.android.common.sniffer.Sniffer;

/** Reports the outcome of on-road/bill checks to Sniffer under the "onroad" scene. */
public final class BillSniffer {
    public static final String SCENE = "onroad";

    public static void reportSuccess(String eventCode, String reason) {
        Sniffer.getInstance().report(SCENE, eventCode, "success", reason, "");
    }

    public static void reportFailure(String eventCode, String reason) {
        Sniffer.getInstance().reportError(SCENE, eventCode, "failure", reason);
    }

    public static void reportSuccess(String eventCode) {
        Sniffer.getInstance().report(SCENE, eventCode, "success");
    }

    /** A request that got no answer. */
    public static void reportFailure(String eventCode) {
        Sniffer.getInstance().reportError(SCENE, eventCode, "failure");
    }

    /** An answer came but handling it failed; errorType tells what failed. */
    public static void reportError(String eventCode, String errorType) {
        Sniffer.getInstance().reportError(SCENE, eventCode, errorType);
    }
}
