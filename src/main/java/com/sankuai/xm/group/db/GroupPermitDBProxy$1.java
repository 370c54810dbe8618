package com.sankuai.xm.group.db;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.base.tinyorm.TinyOrm;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.List;

/** replacePermits' write: in one transaction the group's rows are dropped and the new list stored. */
public final class GroupPermitDBProxy$1 implements Runnable {
    public final GroupPermitDBProxy this$0;
    public final long val$gid;
    public final List<GroupPermit> val$list;
    public final Callback<Void> val$callback;

    public GroupPermitDBProxy$1(GroupPermitDBProxy proxy, long gid, List<GroupPermit> list, Callback<Void> callback) {
        this.this$0 = proxy;
        this.val$gid = gid;
        this.val$list = list;
        this.val$callback = callback;
    }

    @Override
    public final void run() {
        PersonalDBProxy db = GroupPermitDBProxy.getDbProxy(this$0);
        DbConnection connection = db.getConnection();
        boolean success = false;
        try {
            connection.beginTransaction();
            connection.delete("group_permit", "gid=?", new String[]{String.valueOf(val$gid)});
            if (val$list != null) {
                for (GroupPermit permit : val$list) {
                    permit.gid = val$gid;
                    TinyOrm.getInstance().insertOrUpdate(connection, permit);
                }
            }
            connection.setTransactionSuccessful();
            success = true;
        } catch (Exception e) {
            StatisticsReporter.reportException("imui", "GPermitDBProxy::replace", e);
        } finally {
            db.endTransaction(connection);
            this$0.notifyResult(val$callback, (Void) null, success ? 0 : 10019, "replace");
        }
    }
}
