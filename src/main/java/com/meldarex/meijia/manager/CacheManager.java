/*
 * Stores serialized objects or raw bytes in a small SQLite key-value table, with expiry checked on
 * each read and a cap on non-permanent entries. Objects go through Java serialization before the
 * byte overload of setCache stores them, and getCacheObject reverses that on read. Every operation
 * opens its own database through DatabaseHelper and closes it in finally. Failures are printed and
 * swallowed, so callers see a missing value or no effect rather than an exception. One shared
 * instance is bound to the application context.
 */
package com.meldarex.meijia.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.meldarex.meijia.module.base.MJBangApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheManager {

    /**
     * Limit on rows with flag 0; rows with any other flag are neither counted nor evicted.
     */
    private static final int CACHE_MAX = 100;
    private static final String CACHE_TABLE_NAME = "cache_share";
    /**
     * Used to open the database; it stays null until init runs.
     */
    private Context mContext = null;

    public void init(Context context) {
        mContext = context;
    }

    private static CacheManager sInstance;

    /**
     * Shared instance, initialised with the application context.
     */
    public static synchronized CacheManager getInstance() {
        // Lazily created under the class lock, so concurrent first calls still build a single
        // instance.
        if (sInstance == null) {
            sInstance = new CacheManager();
            sInstance.init(MJBangApp.getInstance());
        }
        return sInstance;
    }

    /**
     * Same as getCacheObject.
     */
    public Object get(String key, long timeout) {
        return getCacheObject(key, timeout);
    }

    public Object getObject(String key, long timeout) {
        return getCacheObject(key, timeout);
    }

    /**
     * Value 0 matches the hard-coded flag in setCache's eviction query; only rows with this flag
     * are evicted.
     */
    public static final int CACHE_FLAG_DEFAULT = 0;
    public static final int CACHE_FLAG_PERMANENT = 1;

    /**
     * An object that fails to serialize is logged and not stored, and the byte overload is never
     * reached.
     */
    public void setCache(String key, Object obj, int flag) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(obj);
            byte[] bytes = bo.toByteArray();
            bo.close();
            oo.close();
            setCache(key, bytes, flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts the key with the current time in milliseconds; eviction runs first, even when the
     * key already exists.
     */
    public void setCache(String key, byte[] value, int flag) {
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(mContext).getWritableDatabase();

            // Example: with 100 flag-0 rows whose oldest time is 1000, every flag-0 row with time
            // 1000 is deleted before the write, including several if they share that time.
            String sql = String.format("SELECT count(*),min(time) FROM %s WHERE flag=%d;", CACHE_TABLE_NAME, 0);
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                long minTime = cursor.getLong(1);
                if (count >= CACHE_MAX) {
                    db.delete(CACHE_TABLE_NAME, "time=? and flag=?", new String[]{String.valueOf(minTime), String.valueOf(0)});
                }
            }
            cursor.close();

            sql = String.format("SELECT id FROM %s WHERE id=?;", CACHE_TABLE_NAME);
            cursor = db.rawQuery(sql, new String[]{key});
            // An existing key is updated in place, so its time resets and its flag is replaced by
            // the new one.
            if (cursor.moveToNext()) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("data", value);
                contentValues.put("time", System.currentTimeMillis());
                contentValues.put("flag", flag);
                db.update(CACHE_TABLE_NAME, contentValues, "id=?", new String[]{key});
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", key);
                contentValues.put("data", value);
                contentValues.put("time", System.currentTimeMillis());
                contentValues.put("flag", flag);
                db.insert(CACHE_TABLE_NAME, null, contentValues);
            }
            cursor.close();


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * On a miss or an expired entry, bytes is null and building the stream throws; the exception
     * is caught, so null is returned, as it is for any deserialization failure.
     */
    public Object getCacheObject(String key, long timeout) {
        Object result = null;
        try {
            byte[] bytes = getCache(key, timeout);
            ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
            ObjectInputStream oi = new ObjectInputStream(bi);
            result = oi.readObject();
            bi.close();
            oi.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public byte[] getCache(String key, long timeout) {
        byte[] result = null;

        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(mContext).getWritableDatabase();

            String sql = String.format("SELECT id,data,time FROM %s WHERE id=?;", CACHE_TABLE_NAME);
            Cursor cursor = db.rawQuery(sql, new String[]{key});
            if (cursor.moveToNext()) {
                long cacheTime = cursor.getLong(2);
                long curTime = System.currentTimeMillis();
                // A negative timeout means no expiry; otherwise the age must be strictly under
                // timeout ms. With timeout 60000, an entry written 59999 ms ago is returned and
                // one written 60000 ms ago is not. Expired rows stay in the table.
                if (timeout < 0 || curTime - cacheTime < timeout) {
                    result = cursor.getBlob(1);
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Deleting an absent key changes nothing.
     */
    public void removeCache(String key) {
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(mContext).getWritableDatabase();
            db.delete(CACHE_TABLE_NAME, "id=?", new String[]{key});

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes every row, permanent ones included.
     */
    public void clearCache() {
        SQLiteDatabase db = null;
        try {
            db = new DatabaseHelper(mContext).getWritableDatabase();
            db.delete(CACHE_TABLE_NAME, null, null);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class DatabaseHelper extends SQLiteOpenHelper {

        private static final String DB_NAME = "cache_share.db";
        private static final int mVersion = 1;

        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, mVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // id is the primary key, so each cache key has one row; time holds epoch
                // milliseconds from System.currentTimeMillis.
                String sql = String.format("CREATE TABLE %s(id TEXT PRIMARY KEY, data BLOB, time INTEGER, flag INTEGER);", CACHE_TABLE_NAME);
                db.execSQL(sql);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

}
