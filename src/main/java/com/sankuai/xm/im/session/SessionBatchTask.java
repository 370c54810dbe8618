/*
 * Processes a batch of messages, keeping at most one per session: the first message seen for each
 * session stays, later ones are removed, and HistoryStatusMessage entries are moved to a separate
 * list. Both lists go to the message processor, then the range from..to is sent if notify is set.
 */
package com.sankuai.xm.im.session;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.HistoryStatusMessage;
import com.sankuai.xm.im.message.bean.Message2;
import com.sankuai.xm.im.utils.SessionConverter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SessionBatchTask implements Runnable {

    public static ChangeQuickRedirect redirect;

    public final SessionProcessor processor;

    /**
     * Mutated in place by the loop, so the list must support Iterator.remove and the caller's list
     * loses the dropped entries.
     */
    public final List messages;

    public final boolean notify;

    public final int from;

    public final int to;

    public SessionBatchTask(SessionProcessor processor, List messages, boolean notify, int from, int to) {
        this.processor = processor;
        this.messages = messages;
        this.notify = notify;
        this.from = from;
        this.to = to;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e804cc8ded1450054b1e4f3df29076c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e804cc8ded1450054b1e4f3df29076c1");
            return;
        }
        // Runs on the full list before deduplication, so messages that are later removed are
        // converted too.
        SessionConverter.convertMessages(messages, true);

        Set<SessionId> needPulled = new HashSet<>();
        List<Message2> statusMessages = new ArrayList<>();
        for (Iterator<Message2> it = messages.iterator(); it.hasNext(); ) {
            Message2 message = it.next();
            SessionId id = SessionId.obtain(message);
            // Example: [A1, A2, B1 status, B2] leaves messages [A1] and statusMessages [B1]; A2
            // and B2 are dropped because their session was already seen.
            if (needPulled.contains(id)) {
                // 同一会话只保留第一条消息
                it.remove();
                continue;
            }
            // 如果是HistoryStatusMessage,则从消息列表中移除，并记录起来
            if (message instanceof HistoryStatusMessage) {
                it.remove();
                statusMessages.add(message);
            }
            // A status message's session is also recorded, so later messages for that session are
            // dropped.
            needPulled.add(id);
        }

        IMClient.getInstance().getMessageProcessor().processMessages(messages, 6);
        IMClient.getInstance().getMessageProcessor().processStatusMessages(statusMessages, 1);

        // The range is sent only when notify is true.
        if (notify) {
            SessionProcessor.notifyRange(processor, from, to);
        }
    }
}
