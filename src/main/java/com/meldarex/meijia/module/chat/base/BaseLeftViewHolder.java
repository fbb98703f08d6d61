/*
 * Adds the sender's name and role label to incoming chat rows, after BaseViewHolder.init has
 * stored the user info.
 */
package com.meldarex.meijia.module.chat.base;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.meldarex.meijia.R;
import com.meldarex.meijia.utils.CheckUtil;

public abstract class BaseLeftViewHolder extends BaseViewHolder {
	private TextView txtName;

	public BaseLeftViewHolder(View itemView) {
		super(itemView);
		txtName = (TextView) itemView.findViewById(R.id.txt_name);
	}

	@Override
	public void init(IMMessage imMessage, Activity activity, NimUserInfo userInfo, boolean isShowTime) {
		super.init(imMessage, activity, userInfo, isShowTime);
		initBaseLeftViewHolder();
	}

	private void initBaseLeftViewHolder() {
		// The role keeps this default unless the extension map is non-empty, in which case its
		// "type" entry replaces it. An empty name hides the view. For example, name "A" with type
		// "x" shows "A（x）".
		String type = "业主";
		if (!CheckUtil.isMapEmpty(mUserInfo.getExtensionMap())) {
			type = mUserInfo.getExtensionMap().get("type").toString();
		}
		if (CheckUtil.isStringEmpty(mUserInfo.getName())) {
			txtName.setVisibility(View.GONE);
		} else {
			txtName.setVisibility(View.VISIBLE);
			txtName.setText(mUserInfo.getName() + "（" + type + "）");
		}
	}


}
