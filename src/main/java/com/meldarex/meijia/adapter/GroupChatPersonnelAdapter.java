/*
 * Lists the personnel members of a group chat, each row with an avatar, a nickname and a technical
 * value. The constructor rewrites the entity it is given, setting its count and replacing its data
 * list, on the caller's own object, so the caller sees the new entries too. getCount and getItem
 * read that list, and getView binds each entry through a recycled ViewHolder.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.module.Bean.BeanGroupMembers;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupChatPersonnelAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private BeanGroupMembers.PersonnelEntity mPersonnelEntity;
    private GlideLoaderImgUtil glideLoaderImgUtil;

	public GroupChatPersonnelAdapter(Context mContext, BeanGroupMembers.PersonnelEntity personnel) {
		this.mContext = mContext;
		this.mPersonnelEntity = personnel;

		// replaces the given members with ten placeholder entries
		if (mPersonnelEntity != null) {
		// These setters act on the caller's instance, not on a copy.
		mPersonnelEntity.setCount(3);
		List<BeanGroupMembers.PersonnelEntity.DataEntity> datas = new ArrayList<>(3);
		for (int i = 0; i < 10; i++) {
			BeanGroupMembers.PersonnelEntity.DataEntity dataEntity = new BeanGroupMembers.PersonnelEntity.DataEntity();
			dataEntity.setNickname("ASDF");
			dataEntity.setTechnical("7890");
			datas.add(dataEntity);
		}
		mPersonnelEntity.setData(datas);
		}
		mInflater = LayoutInflater.from(mContext);
		glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
	}

	@Override
	public int getCount() {
		// A null entity or a null data list gives zero rows. Right after construction with a
		// non-null entity, the list holds ten entries, so ten rows are reported.
		return null != mPersonnelEntity && null != mPersonnelEntity.getData() ? mPersonnelEntity.getData().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != mPersonnelEntity && null != mPersonnelEntity.getData() ? mPersonnelEntity.getData().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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

		// Reads getData() without a null check, relying on getCount having reported rows for this
		// entity.
		BeanGroupMembers.PersonnelEntity.DataEntity dataEntity = (BeanGroupMembers.PersonnelEntity.DataEntity)mPersonnelEntity.getData().get(position);
		// A member without an avatar passes a null url to the image loader.
		String url = null != dataEntity.getAvatar() ? dataEntity.getAvatar().getUrl() : null;
		glideLoaderImgUtil.display(url, holder.mIvAvatar);
		holder.mTvName.setText(dataEntity.getNickname());
		holder.mTvTechnical.setText(dataEntity.getTechnical());

		return convertView;
	}

	private static class ViewHolder {
		CircleImageView mIvAvatar;
		TextView mTvName;
		TextView mTvTechnical;
	}
}
