/*
 * Handles the server reply to a session delete request whose state is held in outer. On success it
 * drops the session from the processor's cache, deletes the local session row and, when outer.flag
 * is set, the session's messages, then reports to outer.callback. A 404 reply clears only the
 * cache and the session row, and still reports success if that works. Any other failure is passed
 * on with the server's code and message.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.utils.LogUtils2;
import com.sankuai.xm.network.httpurlconnection.JsonCallback;

import org.json.JSONObject;

public final class DeleteSessionCallback extends JsonCallback {

    /**
     * When PatchProxy reports support for a method, the call is dispatched through this hook and
     * the method body is skipped.
     */
    public static ChangeQuickRedirect redirect;

    public final SessionChatListDeleteCallback outer;

    public DeleteSessionCallback(SessionChatListDeleteCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess(JSONObject data) {
        Object[] objArr = new Object[]{data};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "39ddfd78ccfda6d5617cbec3ad9ddcb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "39ddfd78ccfda6d5617cbec3ad9ddcb1");
            return;
        }
        // The cache entry is removed before the row delete, so it is gone even when the delete
        // fails and 10019 is reported.
        SessionProcessor.removeSessionCache(outer.sessionProcessor, outer.sessionId);
        // 清除本地数据
        if (DBProxy.getInstance().sessionDBProxy.deleteSession(outer.sessionId.key())) {
            // Messages are deleted only after the session row delete succeeded; a failed row
            // delete leaves them in place.
            if (outer.flag) {
                DBProxy.getInstance().messageDBProxy.deleteMessages(outer.sessionId, Long.MAX_VALUE, false);
            }
            LogUtils2.i("SessionProcessor::deleteSessionSync success session:" + outer.sessionId.toString());
            outer.callback.onSuccess(null);
        } else {
            LogUtils2.e("SessionProcessor::deleteSessionSync fail session:" + outer.sessionId.toString());
            outer.callback.onFailure(10019, "数据库操作失败");
        }
    }

    @Override
    public final void onFailure(int code, String message) {
        Object[] objArr = new Object[]{Integer.valueOf(code), message};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "70133c1c4a4b3115835c2b90b57a87d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "70133c1c4a4b3115835c2b90b57a87d9");
            return;
        }
        // 返回 404 时只清除本地数据
        if (code == 404) {
            // As in onSuccess, the cache goes first. Messages are not deleted on this path, even
            // when outer.flag is set.
            SessionProcessor.removeSessionCache(outer.sessionProcessor, outer.sessionId);
            // 清除本地数据
            if (DBProxy.getInstance().sessionDBProxy.deleteSession(outer.sessionId.key())) {
                outer.callback.onSuccess(null);
            } else {
                outer.callback.onFailure(10019, "数据库操作失败");
            }
        } else {
            outer.callback.onFailure(code, message);
        }
    }
}
