/*
 * Binds rows of a city cursor to item_city views. Each row shows its company_name column as the
 * name, and the initial column appears as a letter header only on the first row of each section,
 * as the supplied AlphabetIndexer decides. The indexer has to be built over the same cursor and
 * ordering, or headers land on the wrong rows.
 */
package com.meldarex.meijia.db;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;

/**
 * 城市列表: 按首字母分组, 每组第一个城市上面显示字母
 */
public class CityAdapter extends CursorAdapter {

    private AlphabetIndexer indexer;

    public CityAdapter(Cursor cursor, Context context, AlphabetIndexer indexer) {
        // Flags 0 turn off both auto-requery and content-observer registration, so the adapter
        // only changes when a new cursor is swapped in.
        super(context, cursor, 0);
        this.indexer = indexer;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView letter = (TextView) view.findViewById(R.id.tv_letter);
        TextView name = (TextView) view.findViewById(R.id.tv_city_name);

        name.setText(cursor.getString(cursor.getColumnIndex("company_name")));
        // 本组第一个城市显示首字母
        int position = cursor.getPosition();
        int section = indexer.getSectionForPosition(position);
        // Say section B starts at position 5: row 5 shows its initial while rows 6 and 7 of B hide
        // it. The else branch matters because recycled views may still have the header visible
        // from an earlier row, and GONE also removes its space.
        if (position == indexer.getPositionForSection(section)) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(cursor.getString(cursor.getColumnIndex("initial")));
        } else {
            letter.setVisibility(View.GONE);
        }
    }
}
