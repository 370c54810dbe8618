/*
 * Keeps one shared manager that records anchor names per flag in AnchorRegistry and runs an
 * AnchorTask on the main thread. After the task starts, the anchors for its flag are processed,
 * unless the flag is -2. Each public method first asks PatchProxy, through the shared
 * changeQuickRedirect field, whether to redirect the call. If so, it returns what accessDispatch
 * gives instead of running its own body. setAnchor and setAnchors return this, so registrations
 * can be chained before runTask.
 */
package com.meituan.android.aurora;

import android.os.Looper;
import android.support.annotation.MainThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AuroraAnchorsManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile AuroraAnchorsManager instance;

    public static synchronized AuroraAnchorsManager getInstance() {

        if(PatchProxy.isSupport(new Object[]{}, null,changeQuickRedirect,true,"06a5ec54db52c46f8da75f3aaffeb55d", 4611686018427387904L)){
            return (AuroraAnchorsManager)PatchProxy.accessDispatch(new Object[]{},null,changeQuickRedirect,true,"06a5ec54db52c46f8da75f3aaffeb55d");
        }
        // The instance is built on the first call only, and every later call returns that same
        // object.
        if (instance == null) {
            synchronized (AuroraAnchorsManager.class) {
                if (instance == null) {
                    instance = new AuroraAnchorsManager();
                }
            }
        }
        return instance;
    }

    public final AuroraAnchorsManager setAnchor(int flag, String anchor) {
        if (PatchProxy.isSupport(new Object[]{flag, anchor}, this, changeQuickRedirect, false, "4b85fe5fb86bded5a7a0f4f6586a53b3", 4611686018427387904L)) {
            return (AuroraAnchorsManager)PatchProxy.accessDispatch(new Object[]{flag, anchor}, this, changeQuickRedirect, false, "4b85fe5fb86bded5a7a0f4f6586a53b3");
        } else {
            AnchorRegistry.setAnchor(flag, anchor);
            return this;
        }
    }

    public final AuroraAnchorsManager setAnchors(int flag, List<String> anchors) {
        if (PatchProxy.isSupport(new Object[]{flag, anchors}, this, changeQuickRedirect, false, "1489e605d5839b7c77a12d021271d349", 4611686018427387904L)) {
            return (AuroraAnchorsManager)PatchProxy.accessDispatch(new Object[]{flag, anchors}, this, changeQuickRedirect, false, "1489e605d5839b7c77a12d021271d349");
        } else {
            AnchorRegistry.setAnchors(flag, anchors);
            return this;
        }
    }

    @MainThread
    public final synchronized void runTask(int flag, AnchorTask delegate) {
        if (PatchProxy.isSupport(new Object[]{flag, delegate}, this, changeQuickRedirect, false, "1ac3d288cce35953f99ca0ffd729a93b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{flag, delegate}, this, changeQuickRedirect, false, "1ac3d288cce35953f99ca0ffd729a93b");
        } else {
            // main-thread check of AnchorHelper, patchable on its own
            if (PatchProxy.isSupport(new Object[]{}, null, AnchorHelper.changeQuickRedirect, true, "f0947f63be0a76727aa2725d6f7de90e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, null, AnchorHelper.changeQuickRedirect, true, "f0947f63be0a76727aa2725d6f7de90e");
            } else if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                throw new RuntimeException("AuroraAnchorsManager#start should be invoke on MainThread!");
            }
            // A null delegate is rejected here, so the start call below never sees null.
            if (null == delegate) {
                throw new RuntimeException("can no run a task that was null !");
            }

            // The task is started before AnchorRegistry.processAnchors runs, so the anchors for
            // this flag are handled only after start returns. With flag -2 the task starts and no
            // anchors are processed.
            delegate.start();

            if (-2 != flag) {
                AnchorRegistry.processAnchors(flag);
            }

            return;
        }
    }
}
