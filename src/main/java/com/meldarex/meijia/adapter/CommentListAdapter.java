/*
 * Shows owner reviews in item_owner_comment rows. Each BeanOrderComment holds only a member
 * reference, which XBeanHelper resolves into an XBeanMember for the avatar and nickname. The
 * comment itself supplies the score, text, time, like count and answer count. Tapping a row opens
 * OwnerCommentDetailActivity with the whole comment object as an intent extra.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.home.OwnerCommentDetailActivity;
import com.meldarex.meijia.bean.BeanOrderComment;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

/**
 * 业主评价列表: 业主头像、昵称、评分、评价内容、时间、点赞数和评论数; 点击进入评价详情
 */
public class CommentListAdapter extends BaseAdapter {

    private Context context;
    private List<BeanOrderComment> comments;

    public CommentListAdapter(Context context, ListView listView, List<BeanOrderComment> comments, UMSocialService shareService) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_owner_comment, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView score = (TextView) convertView.findViewById(R.id.tv_score);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView likeCount = (TextView) convertView.findViewById(R.id.tv_like_count);
        TextView answerCount = (TextView) convertView.findViewById(R.id.tv_answer_count);
        final BeanOrderComment comment = comments.get(position);
        // The member reference is turned into a member bean here, and the next two lines read it
        // without a null check. Avatar and nickname therefore depend on this lookup returning a
        // member.
        XBeanMember member = XBeanHelper.getInstance().getXBeanMember(comment.getMember());
        ImageLoader.getInstance().displayImage(member.getAvatar_url(), avatar);
        name.setText(member.getNickname());
        // The score gets a 分 suffix; for example a score of 4 shows "4分".
        score.setText(comment.getScore() + "分");
        content.setText(comment.getContent());
        time.setText(comment.getCreatedAt());
        // Concatenating with "" turns each count into text, which keeps setText from treating the
        // number as a resource id.
        likeCount.setText(comment.getLikeCount() + "");
        answerCount.setText(comment.getAnswerCount() + "");
        // The listener is replaced on every bind, so a recycled row always opens the comment it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OwnerCommentDetailActivity.class);
                // The comment object itself travels in the intent, so for putExtra to accept it
                // BeanOrderComment has to be Serializable or Parcelable.
                intent.putExtra(OwnerCommentDetailActivity.EXTRA_BEAN_POST, comment);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
