/*
 * Contract for fetching group member info. The model posts the request and reports straight back
 * to the presenter passed in. The presenter then hands the resulting string list to the view
 * through onGetGroupInfo.
 */
package com.meldarex.meijia.module.chat.contract;

import com.meldarex.meijia.module.chat.base.NIMBaseView;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 获取群成员的信息
 */

public interface NIMGetGroupInfoContract {
	interface NIMGetGroupInfoModel {
		void getGroupInfo(RequestParams params,NIMGetGroupInfoPresenter presenter);
	}
	
	interface NIMGetGroupInfoPresenter extends com.meldarex.meijia.module.chat.base.NIMBasePresenter{
		void getGroupInfo(RequestParams params);
		void addGroupInfo(List<String> groupInfo);
	}
	
	interface NIMViewGroupInfoView extends NIMBaseView{
		void onGetGroupInfo(List<String> group);
	}
}
