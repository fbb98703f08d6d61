/*
 * Opens search_history.db and, on first creation, makes two tables of the same shape that hold
 * searched keywords (tag) per member ID, one for case searches and one for fan searches. It also
 * defines the Intent extra key used to pass a keyword between screens.
 */
package com.meldarex.meijia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 搜索历史：每个表按用户(memberID)保存搜索过的关键字(tag)
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DBNAME = "search_history.db";
    private static final int VERSION = 1;

    /** 案例搜索历史表 */
    public static final String SEARCH_TABLE = "search";
    /** 粉丝搜索历史表 */
    public static final String FANS_TABLE = "fans_search";

    /** 搜索页返回/传入关键字时 Intent 中的 key */
    public static final String KEY_KEYWORD = "keyword";
    /**
     * KEYWORD and SEARCH_KEY are aliases of KEY_KEYWORD, so all three read and write the same
     * Intent extra.
     */
    public static final String KEYWORD = KEY_KEYWORD;
    public static final String SEARCH_KEY = KEY_KEYWORD;

    public DatabaseHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite calls onCreate only when the file is new; AUTOINCREMENT on _id keeps rows in
        // insertion order.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + SEARCH_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT, memberID TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FANS_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT, memberID TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
