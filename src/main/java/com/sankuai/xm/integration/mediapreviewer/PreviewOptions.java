/*
 * Mutable holder for the preview title, caption and starting index, where the index stays -1
 * unless set.
 */
package com.sankuai.xm.integration.mediapreviewer;

import com.meituan.robust.ChangeQuickRedirect;

public final class PreviewOptions {
    public String title;
    public String caption;
    public int currentIndex = -1;

    public static ChangeQuickRedirect changeQuickRedirect;
}
