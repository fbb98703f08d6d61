/*
 * Adds the stored user token to the caller's parameters, posts them to the get_friends endpoint
 * and reports back on the presenter passed in. A 200 response body is parsed as a base bean, and
 * the bean's own status decides between delivering the data as a string list and reporting a
 * failure key.
 */
package com.meldarex.meijia.module.chat.m;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.module.chat.contract.NIMGetGroupInfoContract;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.HttpApi;

import cz.msebera.android.httpclient.Header;

/**
 * 获取群成员信息
 */

public class NIMGetGroupInfoModelImpl implements NIMGetGroupInfoContract.NIMGetGroupInfoModel {
	@Override
	public void getGroupInfo(RequestParams params, final NIMGetGroupInfoContract.NIMGetGroupInfoPresenter presenter) {
		// This changes the caller's RequestParams in place, so the token ends up in whatever
		// object the presenter supplied.
		params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());
		Constants.httpClient.post(HttpApi.V13_URL + "api/im/get_friends", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					String data = new String(responseBody);
					Log.e("NIMUserModelImpl", data);
					NBaseBean nBaseBean = JSON.parseObject(data, NBaseBean.class);
					// The body's status is checked separately from the HTTP code: 200 parses data
					// as a JSON array of strings, 401 maps to user_token_overtime, and anything
					// else maps to network_error.
					if (nBaseBean.getStatus() == 200) {
						presenter.addGroupInfo(JSON.parseArray(nBaseBean.getData(),String.class));
					} else if (nBaseBean.getStatus() == 401) {
						presenter.addFailureResponseBody("登录过期", "user_token_overtime");
					} else {
						presenter.addFailureResponseBody("请求错误", "network_error");
					}
				} else {
					presenter.addFailureResponseBody("请求失败", "network_error");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				presenter.addFailureResponseBody("请求失败", "network_error");
			}
		});
	}
}
