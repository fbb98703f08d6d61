/*
 * Opens meijia.db at version 1. It creates no tables when the file is new and does nothing on
 * upgrade.
 */
package com.meldarex.meijia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用的本地数据库 meijia.db
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DBNAME = "meijia.db";
    private static final int VERSION = 1;

    public DbHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
