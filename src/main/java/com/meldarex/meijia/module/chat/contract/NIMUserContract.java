/*
 * Contract for registering a chat user. The presenter passes an account and user token to the
 * model. The model's bridge returns either the parsed user bean or an error message with a key
 * such as network_error or user_token_overtime.
 */
package com.meldarex.meijia.module.chat.contract;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.chat.bean.NIMUserBean;

/**
 * NIM用户数据的契约内容类
 */

public interface NIMUserContract {
	interface NIMUserBridge extends BaseDataBridge{
		void addNimUser(NIMUserBean nimUserBean);
		void FailureNimUser(String error,String key);
	}
	
	interface NIMUserView extends BaseView{
		void onSuccessNIMUser(NIMUserBean nimUserBean);
		void FailureNimUser(String error,String key);
	}
	
	interface NIMUserModel {
		void getNIMUser(String account,String userToken ,NIMUserBridge nimUserBridge);
	}
	
	interface NIMUserPresenter {
		void requestNIMUser(String account, String userToken);
	}
	
}
