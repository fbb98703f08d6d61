/*
 * Contract for adding member info to a group. The presenter forwards the request parameters to the
 * model, which reports the server's integer code through the bridge, and the view receives that
 * code in onSuccessGroupInfo.
 */
package com.meldarex.meijia.module.chat.contract;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;
import com.loopj.android.http.RequestParams;

/**
 * 创建群成员的信息
 */

public interface NIMPostGroupInfoContract {
	interface NIMPostGroupInfoBridge extends BaseDataBridge{
		void postGroupInfoSuccess(int code);
	}
	
	interface NIMPostGroupInfoModel {
		void postGroupInfo(RequestParams params,NIMPostGroupInfoBridge bridge);
	}
	
	interface NIMPostGroupInfoPresenter {
		void postGroupInfo(RequestParams params);
	}
	
	interface NIMPostGroupInfoView extends BaseView{
		void onSuccessGroupInfo(int code);
	}
	
}
