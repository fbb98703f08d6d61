/*
 * Lists the ordinary members of a group chat, each with avatar, name and phone number. A call
 * button on each row opens a confirm dialog before dialing. The current user's id is read once in
 * the constructor and compared per row, so the call button is hidden on the user's own entry. Rows
 * reuse a ViewHolder kept in the view's tag.
 */
package com.meldarex.meijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BeanGroupMembers;
import com.meldarex.meijia.utils.BdDialogUtil;
import com.meldarex.meijia.utils.GlideLoaderImgUtil;
import de.hdodenhof.circleimageview.CircleImageView;

public class GroupChatOridinaryAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private BeanGroupMembers.OrdinaryEntity mOrdinaryEntity;
	/**
	 * The current user's id from the stored user info, narrowed by intValue() and widened back to
	 * long. getView compares it with each member_id.
	 */
	private long mMyId;
    private GlideLoaderImgUtil glideLoaderImgUtil;
	public GroupChatOridinaryAdapter(Context mContext, BeanGroupMembers.OrdinaryEntity ordinary) {
		this.mContext = mContext;
		this.mOrdinaryEntity = ordinary;
		mInflater = LayoutInflater.from(mContext);
		mMyId = SharedPreferMgr.getInstance().getUserBeanInfo().getId().intValue();
		glideLoaderImgUtil = new GlideLoaderImgUtil(mContext);
	}

	@Override
	public int getCount() {
		// A null entity or a null data list counts as zero rows.
		return null != mOrdinaryEntity && null != mOrdinaryEntity.getData() ? mOrdinaryEntity.getData().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != mOrdinaryEntity && null != mOrdinaryEntity.getData() ? mOrdinaryEntity.getData().get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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

		// Reads getData() without a null check, relying on getCount having reported rows for this
		// entity.
		final BeanGroupMembers.OrdinaryEntity.DataEntity dataEntity = (BeanGroupMembers.OrdinaryEntity.DataEntity) mOrdinaryEntity.getData().get(position);
		// A member without an avatar passes a null url to the image loader.
		String url = null != dataEntity.getAvatar() ? dataEntity.getAvatar().getUrl() : null;
		glideLoaderImgUtil.display(url, holder.mIvAvatar);
		// Shown as the technical value and the nickname joined by a hyphen.
		holder.mTvName.setText(dataEntity.getTechnical() + "-" + dataEntity.getNickname());
		holder.mTvTelphone.setText(dataEntity.getMobile());


		// The listener is replaced on every bind and captures this row's final dataEntity, so a
		// recycled row calls the member it now shows. The dialog shows the number, its cancel
		// button dismisses it, and its call button hands the number to BdDialogUtil.callTo.
		holder.mIvBtnCallPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BdDialogUtil.showCommonDialog(mContext, "", dataEntity.getMobile(), "取消", "呼叫", null, null, false, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BdDialogUtil.dismiss();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BdDialogUtil.callTo(mContext, dataEntity.getMobile());
					}
				});

			}
		});

		// Visibility is set in both branches because a recycled row keeps whatever state its
		// previous member left.
		if (mMyId == dataEntity.getMember_id()) {
			holder.mIvBtnCallPhone.setVisibility(View.GONE);
		} else {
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
