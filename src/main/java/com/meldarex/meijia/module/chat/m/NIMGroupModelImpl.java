/*
 * Builds a new request from the order id and the stored user token, posts it to create_group and
 * answers through the bridge. Only a body status of 200 yields a group id, taken as the raw data
 * string; every other outcome reports network_error.
 */
package com.meldarex.meijia.module.chat.m;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.chat.contract.NIMGroupContract;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.HttpApi;

import cz.msebera.android.httpclient.Header;

/**
 * 获取群ID的逻辑实现
 */

public class NIMGroupModelImpl implements NIMGroupContract.NIMGroupModel {
	@Override
	public void getGroup(String order_id, final NIMGroupContract.NIMGroupBridge bridge) {
		RequestParams params = new RequestParams();
		params.put("order_id", order_id);
		params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
		Constants.httpClient.post(HttpApi.V13_URL + "api/im/create_group", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					String data = new String(responseBody);
					Log.e("NIMUserModelImpl", data);
					NBaseBean nBaseBean = JSON.parseObject(data, NBaseBean.class);
					if (nBaseBean.getStatus() == 200) {
						bridge.addGroup(nBaseBean.getData());
					} else if (nBaseBean.getStatus() == -1) {
						bridge.onFailure("请求错误", "network_error");
					} else {
						bridge.onFailure("请求错误", "network_error");
					}
				} else {
					bridge.onFailure("请求失败", "network_error");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Unlike the other paths, the message here is the exception's own text rather than
				// a fixed string.
				bridge.onFailure(error.getMessage(), "network_error");
			}
		});
	}
}
