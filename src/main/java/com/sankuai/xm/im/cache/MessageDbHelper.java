/*
 * Wraps an SQLiteOpenHelper whose only schema work happens in onOpen. Each time the database file
 * is opened, it asks TinyOrm to create the personal, group, public message and session tables.
 * getConnection wraps the writable database in a DbConnection. Callers then pass that same
 * connection to beginTransaction, commitTransaction and endTransaction, in that order.
 * commitTransaction only marks the transaction successful, so endTransaction must still follow it.
 */
package com.sankuai.xm.im.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.base.tinyorm.TinyOrm;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;

/** The message tables of one database file, and their transactions. */
public class MessageDbHelper {
    private final SQLiteOpenHelper helper;

    public MessageDbHelper(Context context, String dbName) {
        // Version 1 with empty onCreate and onUpgrade means raising the version runs no migration;
        // table creation relies only on onOpen.
        helper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            /** Tables are made on every open (if missing), so several helpers can share one file. */
            @Override
            public void onOpen(SQLiteDatabase db) {
                TinyOrm.getInstance().createTable(db, PersonalDBMessage.class);
                TinyOrm.getInstance().createTable(db, GroupDBMessage.class);
                TinyOrm.getInstance().createTable(db, PubDBMessage.class);
                TinyOrm.getInstance().createTable(db, com.sankuai.xm.im.cache.bean.DBSession.class);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public DbConnection getConnection() {
        // The first call opens the file and so runs onOpen; every call returns a new DbConnection
        // wrapper around the helper's database.
        return new DbConnection(helper.getWritableDatabase());
    }

    public void beginTransaction(DbConnection c) {
        c.beginTransaction();
    }

    public void commitTransaction(DbConnection c) {
        c.setTransactionSuccessful();
    }

    public void endTransaction(DbConnection c) {
        // The guard lets this run from a finally block even when beginTransaction was never
        // reached or failed.
        if (c.inTransaction()) {
            c.endTransaction();
        }
    }
}
