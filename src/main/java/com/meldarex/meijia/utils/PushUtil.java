/*
 * Registers the stored push token with the server. bindPushId reads the token from
 * SharedPreferMgr, and requestBindPushId posts it together with the common parameters, an Android
 * type code and the clean flag. The asynchronous result only produces log entries.
 */
package com.meldarex.meijia.utils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.meldarex.meijia.network.Api;

import cz.msebera.android.httpclient.Header;

public class PushUtil {
    private static final String TAG = "Push_Label";
    private static final int ANDROID_TYPE = 2;


    public void bindPushId(Context context, String clean) {
        // The token may not have been stored yet, and whatever value SharedPreferMgr returns is
        // sent as is.
        String pushId = SharedPreferMgr.getInstance().getGePushToken();
        requestBindPushId(pushId, clean);
    }

    /**
     * 绑定推送ID
     */
    private void requestBindPushId(String pushId, String clean) {
        RequestParams params = Tool.getInstance().getCommonRequestParams();
        params.put("type", ANDROID_TYPE);//类型 android传2
        params.put("token", pushId);
        params.put("clean", clean);

        // The request is asynchronous, so this method returns before any callback runs.
        Constants.httpClient.post(Api.BASE_MJBANG_URL + "/api/user/jpush-device-register", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String data = new String(responseBody);
                        // A success callback only means an HTTP success. The logical result is the
                        // envelope's status, where 200 counts as bound.
                        NBaseBean nBaseBean = JSON.parseObject(data, NBaseBean.class);
                        if (nBaseBean.getStatus() == 200) {
                            Log.e(TAG, "绑定成功");
                        } else {
                            Log.e(TAG, "绑定失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e(TAG, String.valueOf(statusCode));
                        // 网络错误时没有响应体
                        String errMsg = responseBody == null ? "" : new String(responseBody);
                        Log.e(TAG, errMsg);
                    }
                });
    }
}
