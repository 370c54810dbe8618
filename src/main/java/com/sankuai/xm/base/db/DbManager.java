package com.sankuai.xm.base.db;

import android.database.sqlite.SQLiteDatabase;

/** The SDK's databases. */
public final class DbManager {
    private DbManager() {
    }

    /** Lets the host create and upgrade the tables it adds to the SDK's database. */
    public interface Helper {
        void onCreate(SQLiteDatabase db);

        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
