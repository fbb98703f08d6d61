/*
 * Lists reward questions with their answers, one row per entry, through ABaseAdapter's
 * holder-based getView. Each row prefixes the title and the content with six spaces and toggles
 * two separators: divider shows below every row but the last, and first_divider shows above every
 * row but the first.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.NBeanRewardInstruction;

import java.util.List;

public class RewardInstructionAdapter extends ABaseAdapter {

    private Context mContext;
    private List<NBeanRewardInstruction> list;

    public RewardInstructionAdapter(Context mContext, List<NBeanRewardInstruction> list) {
        super(mContext);
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.item_reward_question;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        View divider = holder.obtainView(convertView,R.id.divider);
        View firstDivider = holder.obtainView(convertView,R.id.first_divider);
        TextView tvQuestion = holder.obtainView(convertView,R.id.tv_question);
        TextView tvAnswer = holder.obtainView(convertView,R.id.tv_answer);

        NBeanRewardInstruction instruction = list.get(position);
        // The leading spaces are part of the text itself, which gives both lines the same visible
        // indent.
        tvQuestion.setText("      "+instruction.title);
        tvAnswer.setText("      "+ instruction.content);

        if (position == list.size()-1){
            divider.setVisibility(View.GONE);
        }else {
            divider.setVisibility(View.VISIBLE);
        }
        // With a single entry, position 0 is both first and last, so both separators are hidden.
        if (position == 0){
            firstDivider.setVisibility(View.GONE);
        }else {
            firstDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
