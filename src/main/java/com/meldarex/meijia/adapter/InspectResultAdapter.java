/*
 * Lists the stages of one inspection result. Each row shows the stage name, a checked/total count
 * and a status text taken from one segment.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanMyCheckItem;
import com.meldarex.meijia.bean.BeanMyCheckSegment;

import java.util.List;

/**
 * 验房结果: 每个阶段的名称、检查项数、合格数和状态
 */
public class InspectResultAdapter extends BaseAdapter {

    private Context context;
    private List<BeanMyCheckSegment> segments;

    /**
     * The check item is stored with the segments. No row reads it here.
     */
    public InspectResultAdapter(Context context, List<BeanMyCheckSegment> segments, BeanMyCheckItem checkItem) {
        this.context = context;
        this.segments = segments;
        this.checkItem = checkItem;
    }

    /** 所属的验房项目 */
    private BeanMyCheckItem checkItem;

    @Override
    public int getCount() {
        // A null segment list shows no rows.
        return segments == null ? 0 : segments.size();
    }

    @Override
    public Object getItem(int position) {
        return segments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inspect_result, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView count = (TextView) convertView.findViewById(R.id.tv_count);
        TextView status = (TextView) convertView.findViewById(R.id.tv_status);
        BeanMyCheckSegment segment = segments.get(position);
        // A segment without a nested stage gets an empty name instead of a NullPointerException.
        name.setText(segment.getSegment() != null ? segment.getSegment().getName() : "");
        // Shows the numbers as a fraction. For example, a check number of 8 and a count of 10
        // display as "8/10".
        count.setText(segment.getCheckNum() + "/" + segment.getCheckCount());
        status.setText(segment.getStatus());
        return convertView;
    }
}
