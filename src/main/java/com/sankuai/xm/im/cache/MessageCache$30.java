package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.tinyorm.TinyOrm;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;

/**
 * Inserts a bare row holding only a message uuid and category, into the table type chosen by
 * category.
 */
public final class MessageCache$30 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final MessageCache this$0;
    public final int val$category;
    public final String val$msgUuid;
    public final ResultHolder val$holder;

    public MessageCache$30(MessageCache messageCache, int i, String str, ResultHolder resultHolder) {
        this$0 = messageCache;
        val$category = i;
        val$msgUuid = str;
        val$holder = resultHolder;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f205d419423ad6d3a97d39121be5e8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f205d419423ad6d3a97d39121be5e8c");
            return;
        }
        int i = val$category;
        // Category 9 or 1 maps to PersonalDBMessage, 2 to GroupDBMessage, and 10, 3 or 11 to
        // PubDBMessage; any other value yields null.
        DBMessage groupDBMessage = (i == 9 || i == 1) ? new PersonalDBMessage(val$category) : i == 2 ? new GroupDBMessage() : (i == 10 || i == 3 || i == 11) ? new PubDBMessage(val$category) : null;
        // For an unmapped category nothing is inserted and the holder is left untouched.
        if (groupDBMessage != null) {
            groupDBMessage.setMsgUuid(val$msgUuid);
            groupDBMessage.setCategory(val$category);
            DbConnection connection = this$0.dbHelper.getConnection();
            boolean inserted = TinyOrm.getInstance().insert(connection, groupDBMessage);
            val$holder.result = inserted;
        }
    }
}
