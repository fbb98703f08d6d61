/*
 * Loads the _id and company_name columns of the company table, ordered by initial, into two
 * parallel lists at construction. On first run, a bundled raw database is first copied to the
 * database path for express.db. The helper and the readable database are cached in fields and left
 * open after loading.
 */
package com.meldarex.meijia.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldarex.meijia.R;
import com.meldarex.meijia.db.ExpressCityDBHelper;
import com.meldarex.meijia.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CityListMgr {
    private ExpressCityDBHelper mDbHelper;
    private SQLiteDatabase mDatabase;
    private SharedPreferMgr mSharedPreferMgr = SharedPreferMgr.getInstance();

    private List<Integer> mCityIdList;
    private List<String> mCityNameList;

    public CityListMgr(Context context) {
        // The copy runs before getCursor opens the database, so the first query sees the copied
        // file.
        if (mSharedPreferMgr.isFirstRun()) {
            copyDb(context);
        }
        mCityIdList = new ArrayList<Integer>();
        mCityNameList = new ArrayList<String>();

        Cursor cursor = getCursor(context);
        if (cursor != null) {
            int cityIdColumnIndex = cursor.getColumnIndex("_id");
            int cityNameColumnIndex = cursor.getColumnIndex("company_name");

            try {
                // Index i in both lists refers to the same row; an exception stops reading and
                // keeps the rows read so far.
                while (cursor.moveToNext()) {
                    int cityId = cursor.getInt(cityIdColumnIndex);
                    String cityName = cursor.getString(cityNameColumnIndex);

                    mCityIdList.add(cityId);
                    mCityNameList.add(cityName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
    }

    public void copyDb(Context context) {

        File dbFile = context.getDatabasePath("express.db");

        FileUtils.copyFileFromResToPhone(dbFile.getParent(), dbFile.getName(), context.getResources().openRawResource(R.raw.express));
    }

    public List<Integer> getCityIdList() {
        return mCityIdList;
    }

    public List<String> getCityNameList() {
        return mCityNameList;
    }

    public Cursor getCursor(Context context) {

        // The helper and the database are created once and reused on later calls.
        if (mDbHelper == null) {
            mDbHelper = new ExpressCityDBHelper(context);
        }

        if (mDatabase == null) {
            mDatabase = mDbHelper.getReadableDatabase();
        }

        Cursor cursor = mDatabase.query("company", null, null, null, null,
                null, "initial");

        return cursor;
    }

}
