/*
 * Thin wrapper over one SQLiteDatabase that forwards each call unchanged, so SQLite's own rules
 * apply. Each beginTransaction needs a matching endTransaction, normally in a finally block, with
 * setTransactionSuccessful called before it.
 */
package com.sankuai.xm.base.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** One open SDK database; values always go in as parameters. */
public class DbConnection {
    private final SQLiteDatabase db;

    public DbConnection(SQLiteDatabase db) {
        this.db = db;
    }

    public SQLiteDatabase getDatabase() {
        return db;
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    /**
     * Commits only if setTransactionSuccessful was called since beginTransaction; otherwise the
     * work is rolled back.
     */
    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    /**
     * conflict is a SQLiteDatabase.CONFLICT_* constant. The result is the new row id, or -1 when
     * the row was not inserted.
     */
    public long insert(String table, ContentValues values, int conflict) {
        return db.insertWithOnConflict(table, null, values, conflict);
    }

    /**
     * args fill the ? placeholders in where, in order. The result is the number of rows changed.
     */
    public int update(String table, ContentValues values, String where, String[] args) {
        return db.update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        return db.delete(table, where, args);
    }

    public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, args, groupBy, having, orderBy);
    }

    /**
     * limit is passed as text, for example "20" or "10,20" to skip 10 rows and return 20.
     */
    public Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String having, String orderBy, String limit) {
        return db.query(table, columns, selection, args, groupBy, having, orderBy, limit);
    }
}
