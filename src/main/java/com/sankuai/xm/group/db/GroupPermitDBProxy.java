/*
 * Stores, replaces, deletes and reads the permission rows of a group in the "group_permit" table
 * of the personal database, all through the PersonalDBProxy passed to the constructor. Each write
 * is queued with runWriteTask and reports through notifyResult, with code 0 on success or
 * PersonalDBProxy.CODE_DB_ERROR on failure. The replace and add-or-update writes run inside a
 * transaction that is always ended by dbProxy.endTransaction before the callback is told the
 * result. The read runs through runReadTask and passes its list back through a ResultHolder.
 */
package com.sankuai.xm.group.db;

import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.tinyorm.TinyOrm;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public final class GroupPermitDBProxy extends BaseGroupDBProxy {
    /**
     * Every method, and each anonymous task's run, first asks PatchProxy.isSupport whether this
     * redirect takes the call; if it does, accessDispatch runs in place of the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Source of the connection, the read and write task runners, and endTransaction for every
     * operation below.
     */
    public PersonalDBProxy dbProxy;

    /**
     * Static accessor that lets ReplacePermitsTask, a static nested class with no outer instance,
     * reach the dbProxy of its owner.
     */
    public static PersonalDBProxy getDbProxy(GroupPermitDBProxy proxy) {
        return proxy.dbProxy;
    }

    public GroupPermitDBProxy(PersonalDBProxy personalDBProxy) {
        Object[] objArr = {personalDBProxy};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If the redirect takes the call, dbProxy is not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cf964b7c321a11a8d3707b9e34c6f804", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cf964b7c321a11a8d3707b9e34c6f804");
        } else {
            this.dbProxy = personalDBProxy;
        }
    }

    /**
     * Runs as a write task on the personal database; the work itself and any callback reporting
     * are delegated to ReplacePermitsTask, which gets the gid, list and callback.
     */
    public final void replacePermits(final long gid, final List<GroupPermit> list, Callback<Void> callback) {
        Object[] objArr = {new Long(gid), list, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a8c065e750e1f1fe215133769e4ce82a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a8c065e750e1f1fe215133769e4ce82a");
        } else {
            // The task reports success or failure itself through notifyResult; the callback is
            // also handed to runWriteTask.
            this.dbProxy.runWriteTask(new ReplacePermitsTask(this, gid, list, callback), callback);
        }
    }

    public final void addOrUpdatePermits(final List<GroupPermit> list, final Callback<Void> callback) {
        Object[] objArr = {list, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ce6fd2d568f4b97c712f26d8f1529f5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ce6fd2d568f4b97c712f26d8f1529f5f");
            return;
        }
        // Unlike replace, the group's existing rows are kept and each permit's gid is stored as
        // given, so rows are added or overwritten but never removed.
        this.dbProxy.runWriteTask(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "3eacb522ff670224da479672ceff899f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "3eacb522ff670224da479672ceff899f");
                    return;
                }
                DbConnection connection = GroupPermitDBProxy.this.dbProxy.getConnection();
                // Result code 0 is reported only when the whole transaction went through
                boolean success = false;
                try {
                    connection.beginTransaction();
                    // A null list throws here, and the callback then gets CODE_DB_ERROR; an empty
                    // list writes nothing and reports 0.
                    for (GroupPermit groupPermit : list) {
                        TinyOrm.getInstance().insertOrUpdate(connection, groupPermit);
                    }
                    // Reached only if every insertOrUpdate returned normally; any exception skips
                    // this mark and leaves success false.
                    connection.setTransactionSuccessful();
                    success = true;
                } catch (Exception e) {
                    StatisticsReporter.reportException("imui", "GPermitDBProxy::addOrUpdate", e);
                } finally {
                    // Runs on both paths, so the transaction is ended before the callback hears
                    // the result, whether or not a write threw.
                    GroupPermitDBProxy.this.dbProxy.endTransaction(connection);
                    GroupPermitDBProxy.this.notifyResult(callback, (Void) null, success ? 0 : PersonalDBProxy.CODE_DB_ERROR, "addOrUpdate");
                }
            }
        }, callback);
    }

    public final void deletePermits(final long gid, final Callback<Void> callback) {
        Object[] objArr = {new Long(gid), callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d5918e0d472c908db71794b798b24ccc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d5918e0d472c908db71794b798b24ccc");
        } else {
            this.dbProxy.runWriteTask(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void run() {
                    Object[] objArr2 = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "9765fc27445cf87f6555972ab23cfaa8", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "9765fc27445cf87f6555972ab23cfaa8");
                        return;
                    }
                    try {
                        // Runs without a transaction and removes every row of the group; gid 42 is
                        // bound as the string "42". Zero matching rows still counts as success.
                        GroupPermitDBProxy.this.dbProxy.getConnection().delete("group_permit", "gid=?", new String[]{String.valueOf(gid)});
                    } catch (Throwable th) {
                        // On failure the callback hears CODE_DB_ERROR first, then the throwable
                        // leaves run to be handled by the write task runner.
                        GroupPermitDBProxy.this.notifyResult(callback, (Void) null, PersonalDBProxy.CODE_DB_ERROR, "addOrUpdate");
                        throw th;
                    }
                    // Reached only when the delete returned normally.
                    GroupPermitDBProxy.this.notifyResult(callback, (Void) null, 0, "addOrUpdate");
                }
            }, callback);
        }
    }

    public final List<GroupPermit> getPermits(final long gid) {
        Object[] objArr = {new Long(gid)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7b8fad5b0285111a812184e96c2b6136", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7b8fad5b0285111a812184e96c2b6136");
        }
        // The anonymous task cannot assign a local of this method, so it passes its list out
        // through this holder.
        final ResultHolder<List<GroupPermit>> resultHolder = new ResultHolder<>();
        this.dbProxy.runReadTask(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "17383c880f2decaa2d1c3ade561cd0db", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "17383c880f2decaa2d1c3ade561cd0db");
                    return;
                }
                DbConnection connection = GroupPermitDBProxy.this.dbProxy.getConnection();
                Cursor cursor = null;
                try {
                    cursor = connection.query("group_permit", null, "gid=?", new String[]{String.valueOf(gid)}, null, null, null);
                    // With no rows the task returns early and leaves resultHolder.result unset
                    // rather than setting it to an empty list.
                    if (cursor == null || cursor.getCount() <= 0) {
                        return;
                    }
                    List<GroupPermit> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        // Each row is mapped to a GroupPermit by TinyOrm, in cursor order.
                        list.add(TinyOrm.getInstance().fromCursor(GroupPermit.class, cursor));
                    }
                    resultHolder.result = list;
                } catch (Exception e) {
                    // A failed query or mapping is reported and swallowed; result stays unset,
                    // even if some rows were already mapped.
                    StatisticsReporter.reportException("imui", "GPermitDBProxy::get", e);
                } finally {
                    // Closes the cursor on every path, the early return included.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }, true, null);
        // Read right after runReadTask returns, so a list is only seen if the task has run by
        // then.
        return (List) resultHolder.result;
    }

    /** replacePermits' write: in one transaction the group's rows are dropped and the new list stored. */
    public static final class ReplacePermitsTask implements Runnable {
        /**
         * Captured at construction; owner gives access to dbProxy and notifyResult.
         */
        public final GroupPermitDBProxy owner;
        public final long gid;
        public final List<GroupPermit> list;
        public final Callback<Void> callback;

        public ReplacePermitsTask(GroupPermitDBProxy proxy, long gid, List<GroupPermit> list, Callback<Void> callback) {
            this.owner = proxy;
            this.gid = gid;
            this.list = list;
            this.callback = callback;
        }

        @Override
        public final void run() {
            PersonalDBProxy db = GroupPermitDBProxy.getDbProxy(owner);
            DbConnection connection = db.getConnection();
            boolean success = false;
            try {
                connection.beginTransaction();
                // The delete shares the transaction with the inserts, so a failure at any step
                // leaves the transaction unmarked and reports CODE_DB_ERROR.
                connection.delete("group_permit", "gid=?", new String[]{String.valueOf(gid)});
                // A null or empty list just clears the group's rows and still reports 0.
                if (list != null) {
                    for (GroupPermit permit : list) {
                        // Overwrites the caller's object: a permit carrying gid 7 passed to a
                        // replace for gid 9 is stored, and left in memory, under 9.
                        permit.gid = gid;
                        TinyOrm.getInstance().insertOrUpdate(connection, permit);
                    }
                }
                connection.setTransactionSuccessful();
                success = true;
            } catch (Exception e) {
                StatisticsReporter.reportException("imui", "GPermitDBProxy::replace", e);
            } finally {
                db.endTransaction(connection);
                owner.notifyResult(callback, (Void) null, success ? 0 : PersonalDBProxy.CODE_DB_ERROR, "replace");
            }
        }
    }
}
