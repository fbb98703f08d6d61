/*
 * Lists NBeanConsultation entries in item_consulting rows: the asking member's avatar and
 * nickname, the creation time, the content and the number of replies. Nested objects such as the
 * member, its avatar and the reply list are each checked for null before they are read.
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
import com.meldarex.meijia.newbean.NBeanConsultation;
import com.meldarex.meijia.widget.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 装修咨询列表: 提问人头像、昵称、时间、内容和回复数
 */
public class ConsultingAdapter extends BaseAdapter {

    private Context context;
    private List<NBeanConsultation> consultations;

    public ConsultingAdapter(Context context, List<NBeanConsultation> consultations, XListView listView) {
        this.context = context;
        this.consultations = consultations;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached.
        return consultations == null ? 0 : consultations.size();
    }

    @Override
    public Object getItem(int position) {
        return consultations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consulting, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView replyCount = (TextView) convertView.findViewById(R.id.tv_reply_count);
        NBeanConsultation consultation = consultations.get(position);
        // The member may be missing, so avatar and nickname are set only when one is attached.
        if (consultation.member != null) {
            // A member without an avatar object passes a null URI to the loader instead of
            // dereferencing it.
            ImageLoader.getInstance().displayImage(consultation.member.avatar != null ? consultation.member.avatar.url : null, avatar);
            name.setText(consultation.member.nickname);
        }
        time.setText(consultation.created_at);
        content.setText(consultation.content);
        // A null reply list counts as zero replies; for example three replies show "3".
        // Concatenating with "" keeps setText from reading the number as a resource id.
        replyCount.setText((consultation.reply == null ? 0 : consultation.reply.size()) + "");
        return convertView;
    }
}
