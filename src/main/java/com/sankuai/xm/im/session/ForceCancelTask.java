/*
 * Brings the local session for the message in entry in line with its stored messages. With no
 * local session it only pulls history from that message's id. With a session but no stored
 * messages, it deletes the row, pulls history, records the session id in ExceptionEvent and pushes
 * the old session with flag -1. Otherwise it rebuilds the session from the last stored message,
 * sets its unread count and notifies only if the result differs from the stored row.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.cache.ExceptionEvent;
import com.sankuai.xm.im.message.history.HistoryController;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.im.utils.LogUtils2;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.im.utils.SessionConverter;

import java.util.ArrayList;
import java.util.List;

public final class ForceCancelTask implements Runnable {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    public final SessionEntry entry;

    public ForceCancelTask(SessionProcessor processor, SessionEntry entry) {
        this.processor = processor;
        this.entry = entry;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1a7bab346d15e3e21002ac4ac646211e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1a7bab346d15e3e21002ac4ac646211e");
            return;
        }
        SessionId sessionId = SessionId.obtain(entry.message);
        DBSession session = DBProxy.getInstance().sessionDBProxy.getSession(sessionId.key());
        // No local row means there is nothing to rebuild, so only the history pull starting at
        // entry.message's id is issued.
        if (session == null) {
            IMClient.getInstance().pullHistoryMessages(sessionId, entry.message.getMsgId(), (HistoryController.HistoryMessageCallback) null);
            return;
        }

        DBMessage message = DBProxy.getInstance().messageDBProxy.queryLastMessage(sessionId);

        if (message == null) {
            // 删除缓存的会话
            DBProxy.getInstance().sessionDBProxy.deleteSession(sessionId.key());

            // 拉取本地没有的消息
            IMClient.getInstance().pullHistoryMessages(sessionId, entry.message.getMsgId(), (HistoryController.HistoryMessageCallback) null);

            ExceptionEvent.Holder.INSTANCE.record(sessionId);

            // 将原会话标记为 -1 后通知更新
            SessionEntry newSession = MessageUtils.dbSessionToSession(session);
            // The pushed entry is converted from the row read before the delete, so listeners get
            // the old contents with flag -1.
            newSession.flag = -1;
            processor.pushSession(SessionConverter.convert(newSession));
            return;
        }

        DBSession newSession = new DBSession(message);
        LogUtils2.i(
                "updateSessionByForceCancelMessage, newSession = " + newSession.getMsgId() + "," + "content:" + newSession
                        .getContent());
        // A negative entry.unread is first stored on newSession, then replaced by computeUnread,
        // which receives newSession, the looked-up unread and the old row; for example,
        // entry.unread -1 sits on newSession only until that call returns. A count of 0 or more
        // keeps the stored unread, so 3 stays 3.
        if (entry.unread < 0) {
            newSession.setUnRead(entry.unread);
            newSession.setUnRead(SessionProcessor.computeUnread(processor, newSession, sessionId, processor.lookupUnread(sessionId), session));
        } else {
            newSession.setUnRead(session.getUnRead());
        }

        // Compared with DBSession.equals; an equal row sends no change.
        if (!newSession.equals(session)) {
            List<DBSession> dbSessionList = new ArrayList<>();
            dbSessionList.add(newSession);

            List<SessionEntry> sessionList = new ArrayList<>();
            sessionList.add(MessageUtils.dbSessionToSession(newSession));
            SessionProcessor.notifySessionChange(processor, dbSessionList, sessionList);
        }
    }
}
