/*
 * Binds a list of ordinary group members to rows showing an avatar, a "technical-nickname" label,
 * a phone number and a call button that opens a call dialog for that member's number. The entity
 * is held as given and read again on every getCount, getItem and getView call, so changes to its
 * list show once the list view is notified. The current user's id is read once, at construction,
 * and compared with each row's member id to hide the call button on the user's own row.
 */
package com.easemob.helpdeskdemo.adapter;

import com.meldarex.meijia.module.Bean.BeanGroupMembers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.utils.DialogUtils;
import de.hdodenhof.circleimageview.CircleImageView;

public class GroupChatOridinaryAdapter extends BaseAdapter {
    Context mContext;
    private BeanGroupMembers.OrdinaryEntity mOrdinaryEntity;
    private LayoutInflater mInflater;
    private long mMyId;

    public GroupChatOridinaryAdapter(Context context, BeanGroupMembers.OrdinaryEntity entity) {
        mContext = context;
        mOrdinaryEntity = entity;
        mInflater = LayoutInflater.from(mContext);
        // Read only once here, so a later change of the logged-in user does not reach this
        // adapter; intValue narrows the id to int before it widens into the long field that
        // getView compares.
        mMyId   = UserManager.getInstance().getUser().getId().intValue();
    }

    @Override
    public int getCount() {
        // A null entity or null list yields zero rows instead of a crash; getView indexes the list
        // without these checks and relies on only being asked for positions below this count.
        return mOrdinaryEntity != null && mOrdinaryEntity.getData() != null ? mOrdinaryEntity.getData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mOrdinaryEntity != null && mOrdinaryEntity.getData() != null ? mOrdinaryEntity.getData().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and has its child views looked up; a recycled row gets the
        // cached holder back from its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_groupchat_oridinary_member, parent, false);
            holder = new ViewHolder();
            holder.mIvAvatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvTelphone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.mIvBtnCallPhone = (ImageButton) convertView.findViewById(R.id.ivBtn_call);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BeanGroupMembers.OrdinaryEntity.DataEntity entity = mOrdinaryEntity.getData().get(position);
        ImageLoaderMgr.getInstance().displayImage(entity.getAvatar() != null ? entity.getAvatar().getUrl() : null, holder.mIvAvatar);
        holder.mTvName.setText(entity.getTechnical() + "-" + entity.getNickname());
        holder.mTvTelphone.setText(entity.getMobile());
        // The listener is set again on every bind, so a recycled row dials the member it now
        // shows, not the one it was first built for.
        holder.mIvBtnCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showCallDialog(mContext, "", entity.getMobile());
            }
        });
        // No call button for the current user's own entry
        if (mMyId == entity.getMember_id()) {
            holder.mIvBtnCallPhone.setVisibility(View.GONE);
        } else {
            // Visibility is reset explicitly because a recycled row may still carry GONE from the
            // user's own entry.
            holder.mIvBtnCallPhone.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private static class ViewHolder {
        CircleImageView mIvAvatar;
        TextView mTvName;
        TextView mTvTelphone;
        ImageButton mIvBtnCallPhone;
    }
}
