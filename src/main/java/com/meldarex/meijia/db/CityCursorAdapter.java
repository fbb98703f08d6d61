package com.meldarex.meijia.db;

import android.content.Context;
import android.database.Cursor;
import android.widget.AlphabetIndexer;

/**
 * 城市列表(旧界面用的名字), 与 CityAdapter 相同
 */
public class CityCursorAdapter extends CityAdapter {

    public CityCursorAdapter(Cursor cursor, Context context, AlphabetIndexer indexer) {
        super(cursor, context, indexer);
    }
}
