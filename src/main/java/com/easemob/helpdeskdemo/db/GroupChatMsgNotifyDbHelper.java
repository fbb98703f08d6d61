/*
 * Keeps, in a local SQLite table, a per-user, per-group flag that says whether group chat messages
 * should raise a notification. Both the read and the write first look up the row matching both
 * ids. The read inserts a row with the flag on when none exists; the write updates the rows it
 * finds or inserts a new one. Each call opens the writable database, so the table is created
 * through onCreate on first use.
 */
package com.easemob.helpdeskdemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GroupChatMsgNotifyDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "group_chat.db";
    private static final String TBL_NAME = "goup_chat_notification";
    private static final int VERSION = 1;
    /**
     * The flag column defaults to 1, meaning notifications are on, though both inserts in this
     * class write the flag explicitly.
     */
    private static final String SQL_CREATE_TBL =
            "CREATE TABLE " + TBL_NAME
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + " my_id TEXT, "
                    + " group_id TEXT, "
                    + " nofity_flag INTEGER DEFAULT 1 "
                    + ")";

    public GroupChatMsgNotifyDbHelper(Context context) {
        // The placeholder arguments go to the four-argument constructor, which ignores them and
        // always opens the fixed database name at version 1.
        this(context, null, null, 0);
    }

    public GroupChatMsgNotifyDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    // Returns the stored flag; when no row exists one is inserted with notifications enabled
    public boolean shouldNotify(String myId, String groupId) {
        // Writable, not readable, because the branch taken when no row is found inserts one.
        SQLiteDatabase db = getWritableDatabase();

        Cursor cursor  = null;
        try {
            cursor = db.query(TBL_NAME, new String[]{"nofity_flag"}, "my_id=? AND group_id=?", new String[]{myId, groupId}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int flag = cursor.getInt(cursor.getColumnIndex("nofity_flag"));
                // Only the value 1 counts as enabled; setNofityFlag stores 1 or 0, so a stored 0
                // returns false.
                return flag == 1;
            } else {
                ContentValues values = new ContentValues();
                values.put("my_id", myId);
                values.put("group_id", groupId);
                values.put("nofity_flag",  1);
                db.insert(TBL_NAME, null, values);
                // A first lookup for a user and group both reports true and records that default,
                // so later calls read the stored row.
                return true;
            }
        } finally {
            // Closed in finally, so the cursor is released even when the insert throws.
            if (cursor != null)
                cursor.close();
        }
    }

    public void setNofityFlag(String myId, String groupId, boolean flag) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = null;

        try {

            // This lookup only decides between update and insert; the update then matches on the
            // same two ids, so it changes every row stored for that pair.
            cursor = db.query(TBL_NAME, new String[]{"nofity_flag"}, "my_id=? AND group_id=?", new String[]{myId, groupId}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ContentValues updatevalues = new ContentValues();
                updatevalues.put("nofity_flag", flag ? 1 : 0);
                db.update(TBL_NAME, updatevalues, "my_id=? AND group_id=?", new String[]{myId, groupId});

            } else {
                ContentValues values = new ContentValues();
                values.put("my_id", myId);
                values.put("group_id", groupId);
                // The boolean is stored as 1 or 0 to match the check in shouldNotify.
                values.put("nofity_flag", flag ? 1 : 0);

                db.insert(TBL_NAME, null, values);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
