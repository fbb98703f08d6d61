/*
 * Binds supervisor question rows with content, step name, creation time and answer count. Missing
 * optional parts show as blank text or zero instead of failing.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanQuestion;

import java.util.List;

/**
 * 我的监理提问列表: 提问内容、工序、时间和回答数
 */
public class QuestionAdapter extends BaseAdapter {

    private Context context;
    private List<BeanQuestion> questions;

    public QuestionAdapter(Context context, List<BeanQuestion> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView are only reached when the list is
        // non-null.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supervisor_question, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView step = (TextView) convertView.findViewById(R.id.tv_step);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView answerCount = (TextView) convertView.findViewById(R.id.tv_answer_count);
        BeanQuestion question = questions.get(position);
        content.setText(question.getContent());
        // A question with no step shows an empty step field.
        step.setText(question.getStep() != null ? question.getStep().getName() : "");
        time.setText(question.getCreatedAt());
        // A null answer count shows as 0, giving "0个回答"; otherwise, for example, 3 gives "3个回答".
        answerCount.setText((question.getAnswerCount() == null ? 0 : question.getAnswerCount()) + "个回答");
        return convertView;
    }
}
