/*
 * Contract for creating a group for an order. The presenter passes an order id to the model, which
 * answers through the bridge with either a group id or an error message and key, and the view
 * receives the same.
 */
package com.meldarex.meijia.module.chat.contract;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseView;

/**
 * 创建群
 */

public interface NIMGroupContract {
	String GROUP_REQUEST = "group_request";
	interface NIMGroupBridge extends BaseDataBridge{
		void addGroup(String tid);
		void onFailure(String error, String key);
	}
	
	interface NIMGroupView extends BaseView{
		void onSuccessNIMGroup(String groupId);
		void onFailure(String error, String key);
	}
	
	interface NIMGroupModel {
		void getGroup(String order_id, NIMGroupBridge nimGroupBridge);
	}
	
	interface NIMGroupPresenter {
		void requestNIMGroup(String orderId);
	}
}
