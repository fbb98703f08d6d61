/*
 * Binds XBeanAnswer items to rows with avatar, name, time and content. It starts empty, and
 * bindList swaps in a new list and refreshes the view. An answer that names someone it replies to
 * gets a reply prefix before its content.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.XBeanAnswer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题的回答列表: 回答人头像、名字、时间和内容; 回复别人时内容前加"回复 某某:"
 */
public class AnswerAdapter extends BaseAdapter {

    private Context context;
    private List<XBeanAnswer> answers;

    public AnswerAdapter(Context context) {
        this.context = context;
        // Starts with an empty list, so the view shows no rows until bindList is called.
        this.answers = new ArrayList<XBeanAnswer>();
    }

    /**
     * Keeps the given list itself rather than a copy. Passing null is allowed, since getCount
     * treats it as empty.
     */
    public void bindList(List<XBeanAnswer> list) {
        this.answers = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null check lets bindList(null) clear the list without errors.
        return answers == null ? 0 : answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_answer, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        XBeanAnswer answer = answers.get(position);
        // The avatar URL goes straight to ImageLoader; a recycled row's image is replaced by this
        // call.
        ImageLoader.getInstance().displayImage(answer.getU_avatar_url(), avatar);
        name.setText(answer.getU_name());
        time.setText(answer.getCreated_at());
        // Only a null name skips the prefix. For example, r_name "A" and content "ok" give "回复 A:
        // ok", while an empty name gives "回复 : ok".
        if (answer.getR_name() != null) {
            content.setText("回复 " + answer.getR_name() + ": " + answer.getContent());
        } else {
            content.setText(answer.getContent());
        }
        return convertView;
    }
}
