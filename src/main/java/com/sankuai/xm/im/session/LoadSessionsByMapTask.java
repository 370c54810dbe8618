/*
 * Reads sessions matching map from the local session table, converts them through convertSessions
 * with true and hands the list to callback.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBSession;

import java.util.HashMap;
import java.util.List;

public final class LoadSessionsByMapTask implements Runnable {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    /**
     * Raw map passed unchanged to querySessionsByMap, which decides how its entries select rows.
     */
    public final HashMap map;

    public final Callback callback;

    public LoadSessionsByMapTask(SessionProcessor processor, HashMap map, Callback callback) {
        this.processor = processor;
        this.map = map;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "98ddcf89edc499656ddb306eb1e3db05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "98ddcf89edc499656ddb306eb1e3db05");
            return;
        }
        // The query runs on whatever thread runs this task; nothing here switches threads.
        List<DBSession> dbSessionList = DBProxy.getInstance().sessionDBProxy.querySessionsByMap(map);
        // With a null callback the query still runs, and conversion and delivery are skipped.
        if (callback != null) {
            callback.onSuccess(SessionProcessor.convertSessions(processor, dbSessionList, true));
        }
    }
}
