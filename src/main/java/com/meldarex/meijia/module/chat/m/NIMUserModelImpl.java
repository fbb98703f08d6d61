/*
 * Registers a chat user by posting an account id and user token to create_user, reporting through
 * the bridge. Unlike the group models, the whole body is parsed straight into a user bean, which
 * is passed on when its status is 200. Statuses -1, 401 and any others map to failure messages and
 * keys.
 */
package com.meldarex.meijia.module.chat.m;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.module.chat.bean.NIMUserBean;
import com.meldarex.meijia.module.chat.contract.NIMUserContract;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.HttpApi;

import java.net.SocketTimeoutException;

import cz.msebera.android.httpclient.Header;

public class NIMUserModelImpl implements NIMUserContract.NIMUserModel {
	@Override
	public void getNIMUser(String account, String userToken, final NIMUserContract.NIMUserBridge nimUserBridge) {
		// Here the caller supplies the token, whereas the group models read it from stored
		// preferences.
		RequestParams params = new RequestParams();
		params.put("accid",account);
		params.put("user_token",userToken);
		Constants.httpClient.post(HttpApi.V13_URL + "api/im/create_user", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					String data = new String(responseBody);
					Log.e("NIMUserModelImpl", data);
					NIMUserBean nimUserBean = JSON.parseObject(data, NIMUserBean.class);
					if (nimUserBean.getStatus() == 200) {
						nimUserBridge.addNimUser(nimUserBean);
					} else if (nimUserBean.getStatus() == -1) {
						nimUserBridge.FailureNimUser("请求错误","network_error");
					}else if (nimUserBean.getStatus() == 401){
						nimUserBridge.FailureNimUser("登录过期","user_token_overtime");
					}else {
						nimUserBridge.FailureNimUser("请求错误","network_error");
					}
				} else {
					nimUserBridge.FailureNimUser("请求失败","network_error");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A socket timeout gets a fixed timeout message, while other errors pass on the
				// exception's message; both cases use network_error as the key.
				if (error instanceof SocketTimeoutException){
					nimUserBridge.FailureNimUser("网络连接超时!","network_error");
				}else {
					nimUserBridge.FailureNimUser(error.getMessage(),"network_error");
				}
			}
		});
	}
}
