package com.sankuai.xm.im.cache;

import android.content.ContentValues;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.im.cache.bean.DBMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sets msgOppositeStatus for the given message ids in the category's table, then mirrors the
 * change into the in-memory cache.
 */
public final class MessageCache$38 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    public final MessageCache this$0;
    public final List val$msgIds;
    public final int val$oppositeStatus;
    public final int val$category;

    public MessageCache$38(MessageCache messageCache, List list, int i, int i2) {
        this$0 = messageCache;
        val$msgIds = list;
        val$oppositeStatus = i;
        val$category = i2;
    }

    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e475da96db5ac23201895fbf7dacbdde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e475da96db5ac23201895fbf7dacbdde");
            return;
        }
        List list = val$msgIds;
        DbConnection connection = this$0.dbHelper.getConnection();
        try {
            // All updates share one transaction so the rows change together; an empty id list just
            // commits an empty transaction.
            this$0.dbHelper.beginTransaction(connection);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                long longValue = ((Long) it.next()).longValue();
                ContentValues contentValues = new ContentValues();
                contentValues.put("msgOppositeStatus", Integer.valueOf(val$oppositeStatus));
                connection.update(this$0.getTableName(val$category), contentValues, "msgId=?", new String[]{Long.toString(longValue)});
            }
            this$0.dbHelper.commitTransaction(connection);
            // The cache is changed only after the commit returns, so a failed update leaves cached
            // messages as they were.
            synchronized (this$0.lock) {
                Iterator it2 = val$msgIds.iterator();
                while (it2.hasNext()) {
                    long longValue2 = ((Long) it2.next()).longValue();
                    Iterator<String> it3 = this$0.cacheMap.keySet().iterator();
                    while (it3.hasNext()) {
                        MessageCache.CacheEntry cacheEntry = this$0.cacheMap.get(it3.next());
                        if (cacheEntry != null) {
                            int i = 0;
                            // Only sessions whose type equals the category are searched.
                            if (cacheEntry.sessionInfo.type == val$category) {
                                Iterator<Map.Entry<String, DBMessage>> it4 = cacheEntry.messages.entrySet().iterator();
                                while (it4.hasNext()) {
                                    DBMessage value = it4.next().getValue();
                                    if (value != null && value.getMsgId() == longValue2) {
                                        value.setMsgOppositeStatus(val$oppositeStatus);
                                        i = 1;
                                        break;
                                    }
                                }
                            }
                            // Once one cached message with this id is updated, the search for that
                            // id stops and later entries are not checked.
                            if (i != 0) {
                                break;
                            }
                        }
                    }
                }
            }
        } finally {
            // The transaction is ended on every path, including when an update throws before the
            // commit.
            if (connection != null) {
                this$0.dbHelper.endTransaction(connection);
            }
        }
    }
}
