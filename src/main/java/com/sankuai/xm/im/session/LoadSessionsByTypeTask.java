/*
 * Loads sessions of one int type from the local session table, converts them through
 * convertSessions with true and passes the list to callback.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBSession;

import java.util.List;

public final class LoadSessionsByTypeTask implements Runnable {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    /**
     * Passed unchanged to querySessionsByType; no range check is done here.
     */
    public final int type;

    public final Callback callback;

    public LoadSessionsByTypeTask(SessionProcessor processor, int type, Callback callback) {
        this.processor = processor;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5c95406592e69ae2f7e1e9d808b47c10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5c95406592e69ae2f7e1e9d808b47c10");
            return;
        }
        // When a patch handles run, neither the query nor the callback happens.
        List<DBSession> dbSessionList = DBProxy.getInstance().sessionDBProxy.querySessionsByType(type);
        // A null callback skips only conversion and delivery, not the database read.
        if (callback != null) {
            callback.onSuccess(SessionProcessor.convertSessions(processor, dbSessionList, true));
        }
    }
}
