/*
 * Backs a list dialog with one item_dialog_list row per string in the given array, each row
 * showing the string at its position.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;

/**
 * 无标题列表对话框的选项, 每行一段文字
 */
public class DialogListAdapter extends BaseAdapter {

    private String[] strings;
    private Context context;

    public DialogListAdapter(String[] strings, Context context) {
        this.strings = strings;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so no rows are built.
        return strings == null ? 0 : strings.length;
    }

    @Override
    public Object getItem(int position) {
        return strings[position];
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_list, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_text);
        // The text is reset on every bind because convertView may be a recycled row.
        text.setText(strings[position]);
        return convertView;
    }
}
