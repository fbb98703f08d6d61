/*
 * Feeds a list with a flat sequence of comment and reply entries. getView reuses or inflates
 * item_comment_reply, then fills it from the question fields or the reply fields of
 * XBeanPostQueAndReply, chosen by isQuestion. Both branches set every text view, so a recycled row
 * never keeps text from the entry it showed before.
 */
package com.meldarex.meijia.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanOrderComment;
import com.meldarex.meijia.bean.XBeanPostQueAndReply;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 业主点评的评论列表: 评论显示头像、名字、时间和内容, 回复显示"某某 回复 某某: 内容"
 */
public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<XBeanPostQueAndReply> comments;

    public CommentAdapter(Context context, List<XBeanPostQueAndReply> comments, BeanOrderComment comment) {
        this.context = context;
        this.comments = comments;
        this.comment = comment;
    }

    /** 被评论的业主点评 */
    private BeanOrderComment comment;

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused whenever the list passes one in, so every view state set below
        // must be reset in both branches.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        XBeanPostQueAndReply item = comments.get(position);
        if (item.isQuestion()) {
            // Set back to VISIBLE because a recycled row may have been a reply row, where the
            // avatar was hidden.
            avatar.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.getQ_user_avatar_url(), avatar);
            name.setText(item.getQ_user_name());
            time.setText(item.getQ_createdAt());
            content.setText(item.getQ_content());
        } else {
            // 回复缩进显示, 不显示头像
            avatar.setVisibility(View.INVISIBLE);
            name.setText(item.getR_user_name());
            time.setText(item.getR_created_at());
            // Example: a reply with r_havaReply true, reply name "A" and content "ok" shows "回复 A:
            // ok"; without it only "ok" is shown.
            content.setText(item.isR_havaReply() ? "回复 " + item.getR_reply_name() + ": " + item.getR_content() : item.getR_content());
        }
        return convertView;
    }
}
