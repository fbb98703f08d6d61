/*
 * Keeps one row per (my_id, partner_id) pair in eva_msg_record.db, holding a message counter, the
 * date of the last evaluation and an effective flag, and decides from these whether to ask for an
 * evaluation. msgCountincreaseOne is the only method that creates a row. saveEvaRecord and
 * setEffectiveChatFlag only update, so they change nothing for a pair that has not yet counted a
 * message. todayShouldEva reads all three fields, and saveEvaRecord resets the counter, which
 * starts the next round of ten messages.
 */
package com.meldarex.meijia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description:聊天评价表帮助类
 */
public class EvaChatRecordDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "eva_msg_record.db";
    /**
     * 1.修改表结构
     * 2.添加标识，是否是有效聊天
     */
    private static final int VERSION = 2;

    private static final String SQL_CREATE_TBL = "CREATE TABLE chat_eva_record (id INTEGER PRIMARY KEY AUTOINCREMENT, my_id TEXT, partner_id TEXT, msg_count INTEGER DEFAULT 0, last_eva_time TEXT, effective_flag INTEGER DEFAULT 0)";

    /**
     * The subquery reads the pair's current count and adds one, so a freshly inserted row at its
     * default 0 becomes 1 after the first call.
     */
    private static final String SQL_MSG_COUNT_INCREASE_ONE = "UPDATE chat_eva_record SET msg_count=(SELECT msg_count+1 FROM chat_eva_record WHERE my_id=? AND partner_id=?) WHERE my_id=? AND partner_id=?";


    private EvaChatRecordDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DB_NAME, null, VERSION);
    }

    public EvaChatRecordDbHelper(Context context) {
        // Both constructors end at the same super call, so the file name and version are fixed
        // whatever arguments are passed.
        this(context, null, null, 0);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TBL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                // Rows from version 1 get effective_flag 0, so todayShouldEva stays false for them
                // until setEffectiveChatFlag stores 1.
                db.execSQL("ALTER TABLE chat_eva_record ADD COLUMN effective_flag INTEGER DEFAULT 0");
                break;
            default:
                break;
        }
    }

    /**
     * 给自己对应partner的消息条数加1
     */
    public void msgCountincreaseOne(String my_id, String partner_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("chat_eva_record", null, "my_id=? AND partner_id=?", new String[] {
                my_id, partner_id
        }, null, null, null);
        // 当前用户已经存在聊天记录，直接累加；否则插入新的聊天记录
        if (cursor == null || !cursor.moveToFirst()) {
            // 插入新数据
            ContentValues cv = new ContentValues();
            // Only the two ids are set here. msg_count starts at its default 0 and last_eva_time
            // at null, before the increment below.
            cv.put("my_id", my_id);
            cv.put("partner_id", partner_id);
            db.insert("chat_eva_record", null, cv);
        }
        if (cursor != null) {
            cursor.close();
        }

        // This runs after the insert, so the increment always finds a row for the pair.
        db.execSQL(SQL_MSG_COUNT_INCREASE_ONE, new String[] {
                my_id, partner_id, my_id, partner_id
        });
    }

    /**
     * 根据条件判断当天是否评价
     */
    public boolean todayShouldEva(String my_id, String partner_id) {
        boolean ret = false;

        SQLiteDatabase db = this.getWritableDatabase();

        String sql = "SELECT msg_count, last_eva_time, effective_flag FROM chat_eva_record WHERE my_id=? AND partner_id=?";
        Cursor cursor = db.rawQuery(sql, new String[] {
                my_id, partner_id
        });
        if (cursor != null && cursor.moveToFirst()) {// 查询成功
            int msgCount = cursor.getInt(cursor.getColumnIndex("msg_count"));
            String lastEvaTime = cursor.getString(cursor.getColumnIndex("last_eva_time"));
            int isEffectiveFlag = cursor.getInt(cursor.getColumnIndex("effective_flag"));
            cursor.close();

            // Example: count 12, last_eva_time from an earlier day and flag 1 gives true. Count 9,
            // or last_eva_time equal to today's string, or flag 0 gives false. A new row's null
            // last_eva_time never equals today, so it does not block.
            if (msgCount >= 10) {
                // 查询那个时间
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Dates are compared as yyyy-MM-dd text in the device's default time zone, the
                // same format saveEvaRecord writes.
                String today = sdf.format(new Date());

                if (!today.equals(lastEvaTime) && isEffectiveFlag == 1) {// 今天还没有评价过
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * 更新评价记录
     */
    public void saveEvaRecord(String my_id, String partner_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Resetting to 0 means another ten calls to msgCountincreaseOne are needed before
        // todayShouldEva can return true again, on top of the date check.
        cv.put("msg_count", 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String today = sdf.format(new Date());
        cv.put("last_eva_time", today);

        db.update("chat_eva_record", cv, "my_id=? AND partner_id=?", new String[] {
                my_id, partner_id
        });
    }

    /**
     * 设置该聊天是否是有效的聊天
     */
    public void setEffectiveChatFlag(String my_id, String partner_id, boolean effective) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("effective_flag", effective ? 1 : 0);

        db.update("chat_eva_record", cv, "my_id=? AND partner_id=?", new String[] {
                my_id, partner_id
        });
    }
}
