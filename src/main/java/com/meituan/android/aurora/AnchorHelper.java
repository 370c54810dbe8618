package com.meituan.android.aurora;

import com.meituan.robust.ChangeQuickRedirect;

/** Holds the patch hook of the main-thread check that AuroraAnchorsManager.runTask makes. */
public final class AnchorHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private AnchorHelper() {
    }
}
