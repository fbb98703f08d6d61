/*
 * Feeds a list of plain text rows. Each row shows one string from an internal list.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录列表, 每行一条记录的文字. 兑换记录页只用 Context 创建它, 不给它记录, 所以列表是空的.
 */
public class ExchangeRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list starts empty so that getCount returns 0 instead of failing. Nothing in this class
     * adds entries to it.
     */
    private List<String> records = new ArrayList<String>();

    public ExchangeRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with false lets the row use the parent's layout params without
            // attaching it twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exchange_record, parent, false);
        }
        TextView record = (TextView) convertView.findViewById(R.id.tv_record);
        // The text is reset on every bind, because recycled rows still hold the previous row's
        // text.
        record.setText(records.get(position));
        return convertView;
    }
}
