/*
 * Shows the follow-up questions of a consultation as read-only item_consultation_question rows,
 * each with its content and creation time; the rows have no click handling.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanConsultationQuestion;

import java.util.List;

/**
 * 咨询详情里的追问列表: 内容和时间
 */
public class ConsultationQuestionAdapter extends BaseAdapter {

    private Context context;
    private List<BeanConsultationQuestion> questions;

    public ConsultationQuestionAdapter(Context context, List<BeanConsultationQuestion> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consultation_question, parent, false);
        }
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        // Both fields are set on every bind because a recycled convertView may still show another
        // question's text.
        BeanConsultationQuestion question = questions.get(position);
        content.setText(question.getContent());
        time.setText(question.getCreatedAt());
        return convertView;
    }
}
