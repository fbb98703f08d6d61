/*
 * Adapts the JSON-object handler of android-async-http into three hooks. A parsed body whose
 * status field is 200 goes to onCorrect, any other parsed body goes to onErrorHandle, and both
 * failure overloads go to onFailureHandle. Subclasses must implement onCorrect and may override
 * the other two to replace the default toasts.
 */
package com.meldarex.meijia.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.meldarex.meijia.utils.BdToastUtil;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 旧版页面的接口回调：status 为 200 时交给 onCorrect，其余结果交给 onErrorHandle(默认提示服务器的 message)，
 * 请求失败交给 onFailureHandle(默认提示网络异常)
 */
public abstract class AbstractPostRequest extends JsonHttpResponseHandler {

    /**
     * 请求成功且 status 为 200
     */
    public abstract void onCorrect(JSONObject response);

    /**
     * 请求成功但 status 不是 200
     */
    public void onErrorHandle(JSONObject response) {
        BdToastUtil.show(response.optString("message"));
    }

    /**
     * 请求失败(网络错误或返回的不是 JSON 对象)
     */
    public void onFailureHandle(int statusCode, Throwable error) {
        BdToastUtil.show("网络异常");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // optInt yields 0 when status is missing or not numeric, so such bodies go to
        // onErrorHandle; a string "200" still matches because optInt converts it.
        if (response.optInt("status") == 200) {
            onCorrect(response);
        } else {
            onErrorHandle(response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // The error body is not passed on; only the status code and the throwable reach
        // onFailureHandle.
        onFailureHandle(statusCode, throwable);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailureHandle(statusCode, throwable);
    }
}
