package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries a session's messages in a time range and keeps only some of them in the holder.
 */
public final class MessageCache$41 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final MessageCache this$0;
    public final SessionId val$sessionId;
    public final long val$startTime;
    public final long val$endTime;
    public final int val$limit;
    public final short val$channel;
    public final boolean val$flag;
    public final ResultHolder val$holder;

    public MessageCache$41(MessageCache messageCache, SessionId sessionId, long j, long j2, int i, short s, boolean z, ResultHolder resultHolder) {
        this$0 = messageCache;
        val$sessionId = sessionId;
        val$startTime = j;
        val$endTime = j2;
        val$limit = i;
        val$channel = s;
        val$flag = z;
        val$holder = resultHolder;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e1017f7a6bc448f5cfb7696d5e392440", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e1017f7a6bc448f5cfb7696d5e392440");
            return;
        }
        List queryMessages = MessageCache.queryMessages(this$0, val$sessionId, val$startTime, val$endTime, val$limit, val$channel, val$flag, false, null);
        // A result that CollectionUtils treats as empty is stored unchanged, so the caller may get
        // that same null or empty list back.
        if (CollectionUtils.isEmpty(queryMessages)) {
            val$holder.result = queryMessages;
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < queryMessages.size(); i++) {
            DBMessage dBMessage = (DBMessage) queryMessages.get(i);
            // A message is kept when its msgId is zero or negative, or when its type is 12; all
            // others are dropped, and the query order is preserved.
            if (dBMessage.getMsgId() <= 0 || dBMessage.getMsgType() == 12) {
                arrayList.add(dBMessage);
            }
        }
        val$holder.result = arrayList;
    }
}
