/*
 * Implements IShareActivityRouter by forwarding straight to ShareActivity.launch, so other modules
 * can open the share panel through the interface. A null activity is ignored there, so nothing
 * starts.
 */
package com.meituan.qcs.r.android.module.share;

import android.app.Activity;

import com.meituan.qcs.r.android.module.share.api.IShareActivityRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;

public class ShareActivityImpl implements IShareActivityRouter {
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public final void launch(Activity activity, ShareBaseBean shareBean) {
        // When PatchProxy takes the call, ShareActivity.launch is not reached.
        if (PatchProxy.isSupport(new Object[]{activity, shareBean}, this, changeRedirect, false, "9ae711e78c45408abcb16d1077bac643", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, shareBean}, this, changeRedirect, false, "9ae711e78c45408abcb16d1077bac643");
            return;
        }
        ShareActivity.launch(activity, shareBean);
    }
}
