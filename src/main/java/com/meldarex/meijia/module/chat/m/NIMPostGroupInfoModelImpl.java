/*
 * Adds the stored user token to the caller's parameters, posts them to into_group and reports
 * through the bridge. A body status of 200 leads to parsing the data field as a JSON object and
 * passing its code entry to postGroupInfoSuccess. A status of 401 reports user_token_overtime, and
 * every other outcome reports network_error.
 */
package com.meldarex.meijia.module.chat.m;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.chat.contract.NIMPostGroupInfoContract;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.HttpApi;

import cz.msebera.android.httpclient.Header;

/**
 * 创建群成员的信息
 */

public class NIMPostGroupInfoModelImpl implements NIMPostGroupInfoContract.NIMPostGroupInfoModel {
	@Override
	public void postGroupInfo(RequestParams params, final NIMPostGroupInfoContract.NIMPostGroupInfoBridge bridge) {
		// The caller's params object is modified in place before it is sent.
		params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
		Constants.httpClient.post(HttpApi.V13_URL + "api/im/into_group", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					String data = new String(responseBody);
					Log.e("NIMUserModelImpl", data);
					NBaseBean baseBean = JSON.parseObject(data, NBaseBean.class);
					if (baseBean.getStatus() == 200) {
						// data arrives as a string holding JSON, so it is parsed a second time;
						// for data {"code":200} the bridge receives 200.
						JSONObject jsonObject = JSON.parseObject(baseBean.getData());
						bridge.postGroupInfoSuccess(jsonObject.getInteger("code"));
					} else if (baseBean.getStatus() == 401) {
						bridge.addFailureResponseBody("登录过期","user_token_overtime");
					} else {
						bridge.addFailureResponseBody("请求错误","network_error");
					}
				} else {
					bridge.addFailureResponseBody("请求失败","network_error");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				bridge.addFailureResponseBody("请求失败","network_error");
			}
		});
	}
}
