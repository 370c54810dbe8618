package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.im.cache.bean.DBMessage;

/**
 * Stores one message if it passes checkMessage and reports it through the holder.
 */
public final class MessageCache$7 extends Object implements Runnable {

    public static ChangeQuickRedirect quickRedirect;

    public final MessageCache this$0;

    public final DBMessage val$message;

    public final ResultHolder val$holder;

    public MessageCache$7(MessageCache messageCache, DBMessage dBMessage, ResultHolder resultHolder) {
        this.this$0 = messageCache;
        this.val$message = dBMessage;
        this.val$holder = resultHolder;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cd3802364ea9cc79be31891df1dd9d7a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cd3802364ea9cc79be31891df1dd9d7a");
            return;
        }
        // When the check fails, nothing is stored and the holder keeps the value the caller set.
        if (MessageCache.checkMessage(this.this$0, this.val$message)) {
            MessageCache.storeMessage(this.this$0, this.val$message);
            this.val$holder.result = this.val$message;
        }
    }
}
