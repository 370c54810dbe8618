/*
 * Callback for a session save. When the saved list is non-empty, it logs the first saved row and
 * tells processor to notify the sessions given at construction. On failure it only logs.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.utils.LogUtils2;

import java.util.List;

public final class SaveSessionCallback implements Callback<List<DBSession>> {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    /**
     * These sessions are notified as given, independent of which rows the save reports back.
     */
    public final List sessions;

    public SaveSessionCallback(SessionProcessor processor, List sessions) {
        this.processor = processor;
        this.sessions = sessions;
    }

    @Override
    public final void onSuccess(List<DBSession> dbSessionList) {
        Object[] objArr = new Object[]{dbSessionList};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb7217151d398c9e98123205f48c29b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb7217151d398c9e98123205f48c29b6");
            return;
        }
        // An empty saved list sends no notification and logs nothing, even if sessions is
        // non-empty.
        if (!CollectionUtils.isEmpty(dbSessionList)) {
            // Only the first row's key, message status and message uuid are logged, as a sample of
            // the batch.
            LogUtils2.i(
                        "SessionProcessor::saveAndNotifySessionChange=>dbSessionList.get(0):key:%s,status:%s,uuid:%s",
                        dbSessionList.get(0).getKey(), dbSessionList.get(0).getMsgStatus(),
                        dbSessionList.get(0).getMsgUuid());
            processor.notifySessions(sessions);
        }
    }

    @Override
    public final void onFailure(int code, String reason) {
        Object[] objArr = new Object[]{Integer.valueOf(code), reason};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c7e7684a18ead38d2dd57cb462e6f53a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c7e7684a18ead38d2dd57cb462e6f53a");
            return;
        }
        // There is no notification or retry on failure, so listeners are not told that the save
        // failed.
        LogUtils2.e("SessionProcessor::saveAndNotifySessionChange onFailure code:%d, message:%s", code, reason);
    }
}
