/*
 * Wraps the shared async HTTP client for GET and POST calls against the base URL and adds the
 * stored user token to each request. Each response is turned into an HttpCallBack call. The body
 * is parsed as NBaseBean, and its status field, not the HTTP code alone, picks the callback. get
 * and post differ only in how they report an empty body and a non-200 HTTP code.
 */
package com.meldarex.meijia.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.constant.Constants;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.NBaseBean;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.widget.HttpApi;

import cz.msebera.android.httpclient.Header;

/**
 * @ClassName: HttpRequest
 * @Description: 直接配合 {@link HttpCallBack} 使用
 */
public class HttpRequest {

    /**
     * This is the same object as Constants.httpClient, so the setting below applies to every user
     * of that client, not just this class.
     */
    public static AsyncHttpClient mHttpClient = Constants.httpClient;

    static {
        // Turns off the client's URL encoding, so the base URL plus api is sent as given.
        mHttpClient.setURLEncodingEnabled(false);
    }

    public static void get(RequestParams params, String api, final HttpCallBack callBack) {

        // The token is added to the caller's own params object, so a reused params still carries
        // it.
        params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());

        // The request runs asynchronously, and the handler calls back later, after get has
        // returned.
        mHttpClient.get(HttpApi.new_BaseUrl + api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only HTTP 200 is parsed; any other success code falls to the else branch.
                if (statusCode == 200 && responseBody.length >= 0) {
                    String data = new String(responseBody);
                    Logger.e(data);
                    // In get, an empty body counts as no data rather than an error; post reports
                    // it through onError instead.
                    if (data.isEmpty()) {
                        callBack.onDataEmpty();
                    } else {
                        NBaseBean beanBase = JSON.parseObject(new String(responseBody), NBaseBean.class);
                        // Statuses 200 and 401 have their own callbacks; any other status is
                        // reported through onError.
                        switch (beanBase.getStatus()) {
                            case 200:
                                callBack.onSuccess(beanBase);
                                break;
                            case 401:
                                callBack.onUserTokenOverTime();
                                break;
                            // 402 is listed but behaves exactly like default.
                            case 402:
                            default:
                                callBack.onError("\u64cd\u4f5c\u5931\u8d25");
                                break;
                        }
                    }
                } else {
                    // Reached for any HTTP success code other than 200.
                    callBack.onError("\u8bf7\u6c42\u9519\u8bef");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // The exception message is passed through when present; otherwise a fixed message
                // is sent, so onError never receives null here.
                if (error != null && error.getMessage() != null) {
                    Log.e("HttpRequest", error.getMessage());
                    callBack.onError(error.getMessage());
                } else {
                    callBack.onError("\u53d1\u751f\u5f02\u5e38,\u4f46\u662f\u5f02\u5e38\u4fe1\u606f\u4e3a\u7a7a");
                }
            }
        });
    }

    public static void post(RequestParams params, String api, final HttpCallBack callBack) {

        // As in get, the token is written into the caller's params.
        params.put("user_token", SharedPreferMgr.getInstance().getUserBeanInfo().getUser_token());

        mHttpClient.post(HttpApi.new_BaseUrl + api, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200 && responseBody.length >= 0) {
                    String data = new String(responseBody);
                    Log.d("HttpRequest", data+"");
                    if (data.isEmpty()) {
                        // Unlike get, an empty body is reported as an error.
                        callBack.onError("\u54cd\u5e94\u6570\u636e\u4e3a\u7a7a");
                    } else {
                        NBaseBean beanBase = JSON.parseObject(new String(responseBody), NBaseBean.class);
                        // Same status mapping as get; unlisted statuses are reported through
                        // onError.
                        switch (beanBase.getStatus()) {
                            case 200:
                                callBack.onSuccess(beanBase);
                                break;
                            case 401:
                                callBack.onUserTokenOverTime();
                                break;
                            case 402:
                            default:
                                callBack.onError("\u64cd\u4f5c\u5931\u8d25");
                                break;
                        }
                    }
                } else {
                    // post uses the same fixed message as for an empty body, so callers cannot
                    // tell the two cases apart.
                    callBack.onError("\u54cd\u5e94\u6570\u636e\u4e3a\u7a7a");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                if (error != null && error.getMessage() != null) {
                    Log.e("HttpRequest", error.getMessage());
                    callBack.onError(error.getMessage());
                } else {
                    callBack.onError("\u53d1\u751f\u5f02\u5e38,\u4f46\u662f\u5f02\u5e38\u4fe1\u606f\u4e3a\u7a7a");
                }

            }
        });
    }
}
