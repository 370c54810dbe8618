/*
 * Reads sessions for a short type via querySessions, converts them through convertSessions with
 * true and delivers the list to callback when one is given.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBSession;

import java.util.List;

public final class LoadSessionsTask implements Runnable {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    /**
     * Passed as-is to querySessions; only values that fit a short can be given.
     */
    public final short type;

    public final Callback callback;

    public LoadSessionsTask(SessionProcessor processor, short type, Callback callback) {
        this.processor = processor;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7ddbd616cd7707ef8245bcba73c43c6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7ddbd616cd7707ef8245bcba73c43c6f");
            return;
        }
        // Whatever list querySessions returns is converted as a whole; no filtering happens here.
        List<DBSession> dbSessionList = DBProxy.getInstance().sessionDBProxy.querySessions(type);
        // Conversion happens only inside this check, so a null callback costs just the query.
        if (callback != null) {
            callback.onSuccess(SessionProcessor.convertSessions(processor, dbSessionList, true));
        }
    }
}
