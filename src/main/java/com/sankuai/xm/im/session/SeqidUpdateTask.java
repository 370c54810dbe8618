/*
 * Copies message's seqid onto its stored session row and saves the row. It does nothing when no
 * row exists or the seqid already matches, and it sends no change notification.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.message.bean.Message2;

public final class SeqidUpdateTask implements Runnable {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    public final Message2 message;

    public SeqidUpdateTask(SessionProcessor processor, Message2 message) {
        this.processor = processor;
        this.message = message;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac810c28b4f9b8232a24ffb32879512a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac810c28b4f9b8232a24ffb32879512a");
            return;
        }
        SessionId sessionId = SessionId.obtain(message);
        DBSession dbSession = DBProxy.getInstance().sessionDBProxy.getSession(sessionId.key());
        // For example, stored seqid 10 and message seqid 12 save the row with 12, while a stored
        // 12 causes no write. Any difference is written, including a lower seqid.
        if (dbSession != null && dbSession.getMsgSeqid() != message.getMsgSeqid()) {
            dbSession.setMsgSeqid(message.getMsgSeqid());
            // Saved with a null callback, so the outcome of the write is not reported.
            DBProxy.getInstance().sessionDBProxy.saveSession(dbSession, null);
        }
    }
}
