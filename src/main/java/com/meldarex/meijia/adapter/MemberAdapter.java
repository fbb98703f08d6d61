/*
 * Binds BeanMember records into member rows. On every bind each record is converted to an
 * XBeanMember through XBeanHelper, and the avatar, nickname, address and both counts are read from
 * it. The type chosen at construction decides only whether the 已关注 label is shown, so one adapter
 * serves the community member, following and fans lists.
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
import com.meldarex.meijia.bean.BeanMember;
import com.meldarex.meijia.bean.XBeanHelper;
import com.meldarex.meijia.bean.XBeanMember;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 业主列表(小区成员 / 关注 / 粉丝): 头像、昵称、地址、关注数和粉丝数; 关注列表的条目标出"已关注"
 */
public class MemberAdapter extends BaseAdapter {

    private Context context;
    private List<BeanMember> members;
    /**
     * 0: 小区成员, XBeanHelper.ATTENTION_TYPE_FOUCS: 我的关注, XBeanHelper.ATTENTION_TYPE_FANS: 我的粉丝
     */
    private int type;

    public MemberAdapter(Context context, List<BeanMember> members) {
        // Defaults type to 0, which keeps the 已关注 label hidden on every row.
        this(context, members, 0);
    }

    public MemberAdapter(Context context, List<BeanMember> members, int type) {
        this.context = context;
        this.members = members;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView index the list directly and rely on this
        // count.
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView address = (TextView) convertView.findViewById(R.id.tv_address);
        TextView count = (TextView) convertView.findViewById(R.id.tv_count);
        TextView attention = (TextView) convertView.findViewById(R.id.tv_attention);

        // The conversion runs each time a row is bound, and nothing is cached between binds.
        XBeanMember member = XBeanHelper.getInstance().getXBeanMember(members.get(position));
        ImageLoader.getInstance().displayImage(member.getAvatar_url(), avatar);
        name.setText(member.getNickname());
        address.setText(member.getAddress());
        // For example, 5 follows and 12 fans give "关注 5  粉丝 12".
        count.setText("关注 " + member.getAttentionCount() + "  粉丝 " + member.getFansCount());
        // Visibility is set in both directions on every bind, because recycled rows keep the last
        // value. Fans and member lists never show the label.
        attention.setVisibility(type == XBeanHelper.ATTENTION_TYPE_FOUCS ? View.VISIBLE : View.GONE);
        attention.setText("已关注");
        return convertView;
    }
}
