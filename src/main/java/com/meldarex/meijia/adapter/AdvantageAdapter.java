/*
 * Shows a fixed five-row list, taking each row's heading and text from two parallel arrays by the
 * same index. It needs no data from outside, only a Context for inflating rows.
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
 * 本套餐优势: 固定的几条, title 与 content 一一对应
 */
public class AdvantageAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * getCount uses this array's length, so content must have at least as many entries; both have
     * five now.
     */
    private String[] title = {"厂家直供", "一线品牌", "明细透明", "质保承诺", "售后服务"};

    private String[] content = {"主材和辅材厂家直供, 没有中间环节",
            "所有材料都是一线品牌",
            "提供材料明细表, 可根据型号查询市场价和品质保障",
            "整装2年, 隐蔽工程5年",
            "完善的售后客服体系, 24小时内上门服务"};

    public AdvantageAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns only the heading; the matching text is content[position].
        return title[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_advantage, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
        // Both views are set from the same index, so adding an entry to one array means adding one
        // at the same place in the other.
        tvTitle.setText(title[position]);
        tvContent.setText(content[position]);
        return convertView;
    }
}
