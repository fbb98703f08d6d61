/*
 * Shows each NBeanNationalInfo as one item_stage_standard row, reading its public title and
 * content fields directly.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.newbean.NBeanNationalInfo;

import java.util.List;

/**
 * 阶段评价的国标列表: 标题和说明
 */
public class StageStandardAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanNationalInfo> standards;

    public StageStandardAdapter(Context context, List<NBeanNationalInfo> standards) {
        this.context = context;
        this.standards = standards;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return standards == null ? 0 : standards.size();
    }

    @Override
    public Object getItem(int position) {
        return standards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the list index, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its inflated layout, and both texts are rewritten on each bind so
        // no stale value remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_stage_standard, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        NBeanNationalInfo standard = standards.get(position);
        title.setText(standard.title);
        content.setText(standard.content);
        return convertView;
    }
}
