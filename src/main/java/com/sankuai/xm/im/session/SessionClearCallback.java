/*
 * Reacts to a JSON HTTP reply by wiping local session state only after the reply arrives. The
 * session cache is emptied and, when clearMessageCache was set at construction, the message cache
 * too, before callback hears of success. A 404 failure follows that same path, while any other
 * failure is forwarded unchanged with no local deletion.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.network.httpurlconnection.HttpJsonCallback;

import org.json.JSONObject;

public final class SessionClearCallback extends HttpJsonCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final boolean clearMessageCache;
    private final SessionProcessor sessionProcessor;
    private final Callback callback;

    public SessionClearCallback(SessionProcessor sessionProcessor, boolean clearMessageCache, Callback callback) {
        this.sessionProcessor = sessionProcessor;
        this.clearMessageCache = clearMessageCache;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(JSONObject result) {
        Object[] objArr = new Object[]{result};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a0b879f1fb3562cb3bbd52a114703a13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a0b879f1fb3562cb3bbd52a114703a13");
            return;
        }
        // deleteAll is given a null DbConnection. Sessions are removed before messages, and
        // callback runs last, after both deletions return.
        DBProxy.getInstance().sessionCache.deleteAll((DbConnection) null);
        if (this.clearMessageCache) {
            DBProxy.getInstance().messageCache.deleteAll();
        }
        // callback is optional; when it is null the deletions still happen and no one is notified.
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public final void onFailure(int code, String reason) {
        Object[] objArr = new Object[]{Integer.valueOf(code), reason};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c2e056752cbc4337ac2a190f96ceff05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c2e056752cbc4337ac2a190f96ceff05");
        } else if (code == 404) {
            // A 404 is handled the same way as a successful clear.
            DBProxy.getInstance().sessionCache.deleteAll((DbConnection) null);
            if (this.clearMessageCache) {
                DBProxy.getInstance().messageCache.deleteAll();
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (callback != null) {
            // Any code other than 404 leaves both caches untouched and passes code and reason
            // through; with a null callback the failure is dropped.
            callback.onFailure(code, reason);
        }
    }
}
