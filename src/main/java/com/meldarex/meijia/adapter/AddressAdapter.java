/*
 * Fills one row per popular housing estate with its address text. It holds the caller's list by
 * reference, and a null list counts as zero rows.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.newbean.NBeanSearchresultLists;

import java.util.List;

/**
 * 热门小区标签, 每个标签是一个小区地址
 */
public class AddressAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanSearchresultLists> addresses;

    public AddressAdapter(Context context, List<NBeanSearchresultLists> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        // Null is treated as empty, so no row is requested from a null list.
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows only get their text replaced, since the address is the only thing
            // shown.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_address, parent, false);
        }
        TextView address = (TextView) convertView.findViewById(R.id.tv_address);
        // Reads the address field directly; a null address leaves the row blank.
        address.setText(addresses.get(position).address);
        return convertView;
    }
}
