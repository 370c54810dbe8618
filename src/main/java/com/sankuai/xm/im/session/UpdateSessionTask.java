/*
 * Applies a message-driven update to a stored session. With a message, it passes the message to
 * processor.updateSession with true. With none, it deletes the stored row for id only when its
 * sender matches fromUid, then pushes that session with flag -1.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.im.utils.SessionConverter;

public final class UpdateSessionTask implements Runnable {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    public final DBMessage message;

    public final SessionId id;

    public final long fromUid;

    public UpdateSessionTask(SessionProcessor processor, DBMessage message, SessionId id, long fromUid) {
        this.processor = processor;
        this.message = message;
        this.id = id;
        this.fromUid = fromUid;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c09fdd4f9a9bac9e830b08a22c78116", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c09fdd4f9a9bac9e830b08a22c78116");
            return;
        }
        if (message == null) {
            // If no row exists or the sender differs, the null branch changes nothing and pushes
            // nothing.
            DBSession session = DBProxy.getInstance().sessionDBProxy.getSession(id.key());
            // 本地会话的发送者与 fromUid 相同时，删除该会话并标记为 -1 后通知
            if (session != null && session.getFromUid() == fromUid) {
                DBProxy.getInstance().sessionDBProxy.deleteSession(id.key());
                session.setFlag(-1);
                // The pushed entry comes from the row read before the delete, so it carries the
                // old contents with flag -1.
                processor.pushSession(SessionConverter.convert(MessageUtils.dbSessionToSession(session)));
            }
        } else {
            // id and fromUid are not used on this path.
            processor.updateSession(message, true);
        }
    }
}
