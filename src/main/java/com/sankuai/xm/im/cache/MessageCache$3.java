package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.im.cache.bean.DBMessage;

import java.util.Iterator;
import java.util.List;

/**
 * Saves a batch of messages on a cache worker and reports the outcome through the holder.
 */
public final class MessageCache$3 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final MessageCache this$0;
    public final List val$messages;
    public final ResultHolder val$holder;

    public MessageCache$3(MessageCache messageCache, List list, ResultHolder resultHolder) {
        this$0 = messageCache;
        val$messages = list;
        val$holder = resultHolder;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When a patch is registered for this method, it runs in place of the body below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e982ac8c0d77a4844518b06fc11879f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e982ac8c0d77a4844518b06fc11879f2");
            return;
        }
        List list = val$messages;
        // The holder becomes TRUE only if checkList accepts the list and every save returns;
        // otherwise it keeps the caller's value.
        if (this$0.checkList(list)) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                MessageCache.saveMessage(this$0, (DBMessage) it.next(), false);
            }
            val$holder.result = Boolean.TRUE;
        }
    }
}
