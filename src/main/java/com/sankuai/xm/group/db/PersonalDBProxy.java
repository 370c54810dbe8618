package com.sankuai.xm.group.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.base.tinyorm.TinyOrm;
import com.sankuai.xm.imui.controller.group.bean.GroupPermit;
import com.sankuai.xm.login.LoginSession;
import com.sankuai.xm.monitor.statistics.StatisticsReporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signed-in account's database ("<account key>_message_db.db"). Writes run one after another
 * on the database thread; reads run on the caller's thread when asked to be synchronous.
 */
public class PersonalDBProxy {
    public static final int CODE_DB_ERROR = 10019;
    private final SQLiteOpenHelper helper;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    public PersonalDBProxy(Context context) {
        helper = new SQLiteOpenHelper(context, LoginSession.getInstance().getAccountKey() + "_message_db.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            /** Made on every open (if missing), as the message tables share this file. */
            @Override
            public void onOpen(SQLiteDatabase db) {
                TinyOrm.getInstance().createTable(db, GroupPermit.class);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public DbConnection getConnection() {
        return new DbConnection(helper.getWritableDatabase());
    }

    public void endTransaction(DbConnection connection) {
        if (connection != null && connection.inTransaction()) {
            connection.endTransaction();
        }
    }

    /** Queues a write; a task that throws is reported and its callback gets error 10019. */
    public void runWriteTask(final Runnable task, final Callback<?> callback) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                runGuarded(task, callback);
            }
        });
    }

    /** Runs a read now on this thread (sync) or after the queued writes. */
    public void runReadTask(Runnable task, boolean sync, Callback<?> callback) {
        if (sync) {
            runGuarded(task, callback);
        } else {
            runWriteTask(task, callback);
        }
    }

    private static void runGuarded(Runnable task, Callback<?> callback) {
        try {
            task.run();
        } catch (RuntimeException e) {
            StatisticsReporter.reportException("imui", "PersonalDBProxy::task", e);
            if (callback != null) {
                callback.onFailure(CODE_DB_ERROR, String.valueOf(e.getMessage()));
            }
        }
    }
}
