/*
 * Binds nearby posts into rows showing the author's avatar and nickname, a display label, time,
 * text, a picture grid, community name, like count and state, and comment count. The caller
 * changes the list through reload, addDataAtTail, addTopData and update, and each of them notifies
 * afterwards. Each row gets its own grid adapter built from that post's pictures. Tapping a row
 * starts StatusDetailActivity with the post as an extra.
 */
package com.meldarex.meijia.adapter;

import com.meldarex.meijia.module.Bean.NBeanUserFile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.activity.near.StatusDetailActivity;
import com.meldarex.meijia.bean.BeanCircle;
import com.meldarex.meijia.bean.BeanPost;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.meldarex.meijia.bean.XBeanUserFile;
import com.meldarex.meijia.widget.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近动态列表: 头像、昵称、标签、时间、内容、图片九宫格、小区、点赞数和评论数; 点击进入动态详情
 */
public class PostListAdapter extends BaseAdapter {

    private Context context;
    private List<BeanPost> posts;
    private UMSocialService shareService;
    private XListView listView;

    public PostListAdapter(Context context, List<BeanPost> posts, UMSocialService shareService, XListView listView) {
        this.context = context;
        // A null list is replaced by an empty list that the adapter owns, so the mutators and
        // getCount never meet null.
        this.posts = posts == null ? new ArrayList<BeanPost>() : posts;
        this.shareService = shareService;
        this.listView = listView;
    }

    /**
     * 第一页: 替换全部数据
     */
    public void reload(List<BeanPost> list) {
        // Clears the list the adapter holds, which is the caller's own object when one was passed
        // to the constructor.
        posts.clear();
        posts.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 下一页: 追加到末尾
     */
    public void addDataAtTail(List<BeanPost> list) {
        posts.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 新发的动态放在最前面
     */
    public void addTopData(BeanPost post) {
        // Inserting at index 0 shifts every existing post down one row.
        posts.add(0, post);
        notifyDataSetChanged();
    }

    /**
     * 用新的动态替换列表里 id 相同的那条
     */
    public void update(BeanPost post, int followCount) {
        // A linear scan that stops at the first post with an equal, non-null id. If nothing
        // matches, the list stays as it is but is still redrawn.
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId() != null && posts.get(i).getId().equals(post.getId())) {
                posts.set(i, post);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return posts.size();
    }

    @Override
    public Object getItem(int position) {
        return posts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_post_list, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.civ_head);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView type = (TextView) convertView.findViewById(R.id.tv_type);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView content = (TextView) convertView.findViewById(R.id.tv_mark);
        GridView pictureGrid = (GridView) convertView.findViewById(R.id.ngv_img);
        TextView address = (TextView) convertView.findViewById(R.id.tv_address);
        CheckBox praise = (CheckBox) convertView.findViewById(R.id.cb_praise);
        TextView commentCount = (TextView) convertView.findViewById(R.id.tv_comment);

        final BeanPost post = posts.get(position);
        // Member data is converted through XBeanHelper before the avatar and nickname are read
        // from it.
        XBeanMember member = XBeanHelper.getInstance().getXBeanMember(post.getMember());
        ImageLoader.getInstance().displayImage(member.getAvatar_url(), avatar);
        name.setText(member.getNickname());
        type.setText(getTypeLabel(post.getLabel()));
        time.setText(post.getCreatedAt());
        content.setText(post.getContent());

        final List<NBeanUserFile> pictures = post.getPictures();
        if (pictures != null && pictures.size() > 0) {
            // 4 张以内两列, 多于 4 张三列
            pictureGrid.setNumColumns(pictures.size() <= 4 ? 2 : 3);
            pictureGrid.setVisibility(View.VISIBLE);
            // A new grid adapter on every bind keeps a recycled row from showing the previous
            // post's pictures.
            pictureGrid.setAdapter(new PictureGridAdapter(pictures));
        } else {
            pictureGrid.setVisibility(View.GONE);
        }

        BeanCircle circle = post.getCircle();
        address.setText(circle != null ? circle.getName() : "");
        // Concatenating with "" turns the count into text; passing a number alone to setText would
        // be taken as a resource id.
        praise.setText(post.getLikeCount() + "");
        // The liked flag is a string, and only exactly "Yes" checks the box; null or any other
        // value leaves it unchecked.
        praise.setChecked("Yes".equals(post.getLiked()));
        commentCount.setText(post.getCommentCount() + "");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StatusDetailActivity.class);
                // Passing the whole post as an extra needs BeanPost to be Serializable or
                // Parcelable for this putExtra overload.
                intent.putExtra(StatusDetailActivity.KEY_POST, post);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Maps the server label to its display text; any other value, null included, shows "其他".
     */
    private String getTypeLabel(String label) {
        return "Showhome".equals(label) ? "晒家" : "Property".equals(label) ? "物业" :
                "Renovation".equals(label) ? "装修中" : "Activities".equals(label) ? "活动" : "其他";
    }

    /**
     * 动态里的图片
     */
    private class PictureGridAdapter extends BaseAdapter {
        private List<NBeanUserFile> pictures;

        PictureGridAdapter(List<NBeanUserFile> pictures) {
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Object getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_near_img, parent, false);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            // Each file is converted through XBeanHelper before its URL is read.
            XBeanUserFile file = XBeanHelper.getInstance().getXBeanUserFile(pictures.get(position));
            ImageLoader.getInstance().displayImage(file.getUrl(), img);
            return convertView;
        }
    }
}
