/*
 * Supplies rows of avatar, nickname and technical text for the personnel section of a group's
 * member list. Before any row is drawn, the constructor swaps the list inside the given entity for
 * generated entries. The adapter, and any other code holding the same entity object, then sees
 * only those entries. Count, item lookup and row binding all read that list afresh on each call.
 */
package com.easemob.helpdeskdemo.adapter;

import com.meldarex.meijia.module.Bean.BeanGroupMembers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupChatPersonnelAdapter extends BaseAdapter {
    private Context mContext;
    private BeanGroupMembers.PersonnelEntity mPersonnelEntity;
    private LayoutInflater mInflater;

    public GroupChatPersonnelAdapter(Context mContext, BeanGroupMembers.PersonnelEntity personnelEntity) {
        this.mContext = mContext;
        this.mPersonnelEntity = personnelEntity;
        // Replaces the given data with placeholder entries
        if (mPersonnelEntity != null) {
        // The entity passed in is changed in place: its count field and its data list are both
        // overwritten here.
        mPersonnelEntity.setCount(3);
        List<BeanGroupMembers.PersonnelEntity.DataEntity> list =  new ArrayList<BeanGroupMembers.PersonnelEntity.DataEntity>(3);
        // The loop runs ten times, so the list ends with ten entries that share the same nickname
        // and technical text, and getCount returns 10 for any non-null entity.
        for(int i = 0; i < 10; i++) {
            BeanGroupMembers.PersonnelEntity.DataEntity entity = new BeanGroupMembers.PersonnelEntity.DataEntity();
            entity.setNickname("ASDF");
            entity.setTechnical("7890");
            list.add(entity);
        }
        mPersonnelEntity.setData(list);
        }
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        // With a null entity the constructor skips the replacement and this returns zero, so
        // getView is never asked for a row and never reaches its unchecked getData call.
        return mPersonnelEntity != null && mPersonnelEntity.getData() != null ? mPersonnelEntity.getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mPersonnelEntity != null && mPersonnelEntity.getData() != null ? mPersonnelEntity.getData().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and has its child views looked up; a recycled row gets the
        // cached holder back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_groupchat_personnel_member, parent, false);
            holder = new ViewHolder();
            holder.mIvAvatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvTechnical = (TextView) convertView.findViewById(R.id.tv_technical);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BeanGroupMembers.PersonnelEntity.DataEntity entity = mPersonnelEntity.getData().get(position);
        // An entry without an avatar still reaches the image loader, with a null URL, so a
        // recycled row's image view is handed over on every bind.
        ImageLoaderMgr.getInstance().displayImage(entity.getAvatar() != null ? entity.getAvatar().getUrl() : null, holder.mIvAvatar);
        holder.mTvName.setText(entity.getNickname());
        holder.mTvTechnical.setText(entity.getTechnical());
        return convertView;
    }

    private static class ViewHolder {
        CircleImageView mIvAvatar;
        TextView mTvName;
        TextView mTvTechnical;
    }
}
