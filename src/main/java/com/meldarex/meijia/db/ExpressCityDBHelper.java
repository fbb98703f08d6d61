/*
 * Opens express.db at version 1. onCreate and onUpgrade create and change nothing, so the city and
 * company tables come only from the database file already on disk.
 */
package com.meldarex.meijia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 打开随安装包附带、首次运行时从 raw 复制过来的 express.db(城市/公司表)；表结构由数据文件提供
 */
public class ExpressCityDBHelper extends SQLiteOpenHelper {

    private static final String DBNAME = "express.db";
    private static final int VERSION = 1;

    public ExpressCityDBHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
