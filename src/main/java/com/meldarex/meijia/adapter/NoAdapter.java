/*
 * Reports zero items, so a ListView given this adapter lays out nothing but the views added around
 * the list.
 */
package com.meldarex.meijia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 没有条目的 Adapter: 只为让 ListView 显示它的 header / footer
 */
public class NoAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ListView never reaches this, since the count is zero; it just hands back the view it
        // is given.
        return convertView;
    }
}
