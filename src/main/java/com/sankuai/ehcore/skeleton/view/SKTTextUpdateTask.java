/*
 * Captures a SKTTextRotationTask and one string when built, and on run passes both to the static
 * SKTTextRotationTask.setText, so a text change can be queued and applied later. The string is
 * fixed at creation, so each queued value needs its own instance.
 */
package com.sankuai.ehcore.skeleton.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that delivers one text value to the owning SKTTextRotationTask.
 */
public final class SKTTextUpdateTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final SKTTextRotationTask owner;
    /**
     * Kept exactly as given; a null here reaches setText unchanged.
     */
    private final String text;
    public SKTTextUpdateTask(SKTTextRotationTask owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(SKTTextRotationTask owner, String text) {
        Object[] objArr = {owner, text};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e41e0f4435c16f897e126ed38da945c0", 4611686018427387904L) ? (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e41e0f4435c16f897e126ed38da945c0") : new SKTTextUpdateTask(owner, text);
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // With a redirect active, run goes to PatchProxy.accessDispatch instead of setText.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e052f39c0998499c9eb856191c3ecd5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e052f39c0998499c9eb856191c3ecd5f");
        } else {
            SKTTextRotationTask.setText(this.owner, this.text);
        }
    }
}
