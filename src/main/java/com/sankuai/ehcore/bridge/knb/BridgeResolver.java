/*
 * Maps a JS bridge handler to the EHEnvironment of its hosting page by passing the host's j()
 * activity to EhActivityUtils.find and, when that finds nothing, the host's q() value.
 */
package com.sankuai.ehcore.bridge.knb;

import android.app.Activity;

import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.module.core.EHEnvironment;
import com.sankuai.ehcore.module.core.EhActivityUtils;

public final class BridgeResolver {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static EHEnvironment resolve(JsHandler handler) {
        Object[] objArr = {handler};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(
                objArr,
                (Object) null,
                redirect,
                true,
                "3270762883c50ece475264f6b391a4cd",
                4611686018427387904L)) {
            return (EHEnvironment)
                    PatchProxy.accessDispatch(
                            objArr,
                            (Object) null,
                            redirect,
                            true,
                            "3270762883c50ece475264f6b391a4cd");
        }
        Activity activity = handler.jsHost().j();
        // A null from this first lookup falls through to q(), whose result is returned as is, null
        // included; a null handler or jsHost() throws NullPointerException.
        if (EhActivityUtils.find(activity) != null) {
            return EhActivityUtils.find(activity);
        }
        return EhActivityUtils.find(handler.jsHost().q());
    }
}
