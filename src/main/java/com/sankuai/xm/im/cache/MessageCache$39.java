package com.sankuai.xm.im.cache;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.base.tinyorm.TinyOrm;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;

import java.util.ArrayList;

/**
 * Loads up to limit messages with the given channel and opposite status from the category's table,
 * newest sts first, and passes them to the callback.
 */
public final class MessageCache$39 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final MessageCache this$0;
    public final short val$channel;
    public final int val$oppositeStatus;
    public final int val$category;
    public final int val$limit;
    public final Callback val$callback;

    public MessageCache$39(MessageCache messageCache, short s, int i, int i2, int i3, Callback callback) {
        this$0 = messageCache;
        val$channel = s;
        val$oppositeStatus = i;
        val$category = i2;
        val$limit = i3;
        val$callback = callback;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6a35359ae7daba4e9bed879b725b3e30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6a35359ae7daba4e9bed879b725b3e30");
            return;
        }
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList();
        try {
            DbConnection connection = this$0.dbHelper.getConnection();
            String[] strArr = {String.valueOf((int) val$channel), String.valueOf(val$oppositeStatus)};
            cursor = connection.query(this$0.getTableName(val$category), null, "channel=? AND msgOppositeStatus=? ", strArr, null, null, "sts DESC", String.valueOf(val$limit));
            if (cursor == null) {
                // A null cursor reports failure code 10019 with an empty message, and onSuccess is
                // not called.
                val$callback.onFailure(10019, "");
                return;
            }
            while (cursor.moveToNext()) {
                // Every row is read as PersonalDBMessage, whatever the category.
                arrayList.add((DBMessage) TinyOrm.getInstance().fromCursor(PersonalDBMessage.class, cursor));
            }
            val$callback.onSuccess(arrayList);
        } finally {
            // The cursor is closed on every path; an exception from the query or the mapping
            // reaches neither callback.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
