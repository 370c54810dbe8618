/*
 * Runs on the scheduled executor at each rotation tick, picks the next content in round-robin
 * order, and posts the change to the owner's main handler. There, setText either fades in the
 * first text or fades the old text out and hands the new one to a swap listener.
 */
package com.sankuai.ehcore.skeleton.view;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.JsonUtils;

public final class SKTTextRotationTask implements Runnable {
    /**
     * Counts ticks; the entry shown is index modulo the contents size.
     */
    public int index;
    public static ChangeQuickRedirect patchRedirect;
    public final SKTText owner;

    public SKTTextRotationTask(SKTText owner) {
        this.owner = owner;
        this.index = 0;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2e7b019e8f8571db6107c601e2953f83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2e7b019e8f8571db6107c601e2953f83");
            return;
        }
        // The size is read on every run. With three entries, index 0, 1, 2 and 3 pick items 0, 1,
        // 2 and 0, and index advances after each pick.
        String text = JsonUtils.getString(SKTText.getContents(this.owner).get(this.index++ % SKTText.getContents(this.owner).size()), "");
        Object[] objArr2 = {this, text};
        ChangeQuickRedirect changeQuickRedirect2 = SKTTextUpdateTask.patchRedirect;
        // The text is swapped on the main thread
        SKTText.getMainHandler(this.owner).post(PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "e41e0f4435c16f897e126ed38da945c0", 4611686018427387904L)
                ? (Runnable) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "e41e0f4435c16f897e126ed38da945c0")
                : new SKTTextUpdateTask(this, text));
    }

    /**
     * Reached on the main thread. An empty text view means nothing has been shown yet, so the text
     * is set directly and faded in; otherwise the swap waits for the fade-out to end.
     */
    public static void setText(SKTTextRotationTask displayText, String currentText) {
        Object[] objArr = {displayText, currentText};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "3d128520994c3b15627e4c1a94be2fe2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "3d128520994c3b15627e4c1a94be2fe2");
            return;
        }
        if (TextUtils.isEmpty(SKTText.getTextView(displayText.owner).getText().toString())) {
            SKTText.getTextView(displayText.owner).setText(currentText);
            SKTText.getShowAnimator(displayText.owner).start();
        } else {
            // Fade the old text out, then show the new one
            SKTText.getHideAnimator(displayText.owner).start();
            SKTText.getHideAnimator(displayText.owner).addListener(new SKTTextSwapListener(displayText, currentText));
        }
    }
}
