/*
 * Stores, per (my_id, group_id) pair in group_chat.db, whether group messages should raise a
 * notification, with 1 meaning notify. shouldNotify reads the flag, and for a pair it has never
 * seen it inserts a row with flag 1 and answers true. setNofityFlag updates an existing row or
 * inserts one with the given value. Both methods read before writing, so the first call for a
 * pair, from either method, creates its row.
 */
package com.meldarex.meijia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GroupChatMsgNotifyDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "group_chat.db";
    /**
     * 1.define
     */
    private static final int VERSION = 1;

    private static final String TBL_NAME = "goup_chat_notification";

    /**
     * nofity_flag defaults to 1, which matches the value shouldNotify writes for a new pair.
     */
    private static final String SQL_CREATE_TBL = "CREATE TABLE " + TBL_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            " my_id TEXT, " +
            " group_id TEXT, " +
            " nofity_flag INTEGER DEFAULT 1 )";

    public GroupChatMsgNotifyDbHelper(Context context) {
        this(context, null, null, 0);
    }

    /**
     * name, factory and version are ignored, so the file is always group_chat.db at VERSION.
     */
    public GroupChatMsgNotifyDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * group消息过来，是否应该通知
     *
     * @param myId
     * @param groupId
     * @return
     */
    public boolean shouldNotify(String myId, String groupId) {
        boolean ret = false;

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.query(TBL_NAME, new String[] {
                    "nofity_flag"
            }, " my_id=? AND group_id=?", new String[] {
                    myId, groupId
            }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                //如果存在，则没啥说的
                int nofity_flag = cursor.getInt(cursor.getColumnIndex("nofity_flag"));
                // Any stored value other than 1, including the 0 from setNofityFlag(..., false),
                // means no notification.
                ret = (nofity_flag == 1);
            } else {
                //不存在并且没有没有创建过该条数据,则插入数据,默认新产生聊天，都要通知
                ContentValues cv = new ContentValues();
                cv.put("my_id", myId);
                cv.put("group_id", groupId);
                cv.put("nofity_flag", 1);
                // Writing here means shouldNotify changes data, so a later setNofityFlag call for
                // this pair takes the update branch.
                db.insert(TBL_NAME, null, cv);

                ret = true;
            }
        } finally {
            // Closing in finally releases the cursor even if the query or the insert throws.
            if (cursor != null)
                cursor.close();
        }

        return ret;
    }

    /**
     * 设置通知消息屏蔽
     *
     * @param myId
     * @param groupId
     * @param notify
     */
    public void setNofityFlag(String myId, String groupId, boolean notify) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query(TBL_NAME, new String[] {
                    "nofity_flag"
            }, " my_id=? AND group_id=?", new String[] {
                    myId, groupId
            }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                //如果存在，则更新
                ContentValues cv = new ContentValues();
                cv.put("nofity_flag", notify ? 1 : 0);
                // The update touches every row matching the pair, so if duplicates exist they all
                // get the same flag.
                db.update(TBL_NAME, cv, " my_id=? AND group_id=?", new String[] {
                        myId, groupId
                });
            } else {
                //不存在并且没有没有创建过该条数据,则插入数据
                ContentValues cv = new ContentValues();
                cv.put("my_id", myId);
                cv.put("group_id", groupId);
                cv.put("nofity_flag", notify ? 1 : 0);
                db.insert(TBL_NAME, null, cv);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

}
