package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.localconfig.LocalConfig;

/**
 * Reloads the LocalConfig singleton; the thread it runs on is whatever executor is given this
 * runnable.
 */
public final class IMClient$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    public final IMClient this$0;

    public IMClient$1(IMClient iMClient) {
        this.this$0 = iMClient;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "de354808ff0bfd76b8bbe27d97ba081d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "de354808ff0bfd76b8bbe27d97ba081d");
            return;
        }
        LocalConfig.getInstance().load();
    }
}
