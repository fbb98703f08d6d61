/*
 * Lists each team member's reward share as description, percentage and amount, reading
 * NBeanTeamer's public fields directly.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanTeamer;

import java.util.List;

/**
 * 打赏明细: 每个团队成员的打赏说明、比例和金额
 */
public class RewardAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanTeamer> teamers;

    public RewardAdapter(Context context, List<NBeanTeamer> teamers) {
        this.context = context;
        this.teamers = teamers;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return teamers == null ? 0 : teamers.size();
    }

    @Override
    public Object getItem(int position) {
        return teamers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reward, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView percent = (TextView) convertView.findViewById(R.id.tv_percent);
        TextView money = (TextView) convertView.findViewById(R.id.tv_money);
        NBeanTeamer teamer = teamers.get(position);
        content.setText(teamer.content);
        percent.setText(teamer.percent);
        // The amount is followed by "元" through string concatenation, so 50 shows as "50元".
        money.setText(teamer.money + "元");
        return convertView;
    }
}
