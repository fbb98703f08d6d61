/*
 * Turns the body of an async HTTP reply into one of four callbacks. The body is parsed with
 * fastjson into NBaseBean: status 200 goes to onSuccess(bean), 401 to onTokenOverTime, and any
 * other status or a parse failure to onError. A null or empty body goes to onDataEmpty. Transport
 * failures also end in onError, so each handler path calls exactly one of the abstract callbacks.
 */
package com.meldarex.meijia.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.meldarex.meijia.module.Bean.NBaseBean;

import cz.msebera.android.httpclient.Header;

/**
 * 解析 {"status":..,"message":..,"data":..} 形式的返回并分发：
 * 200 成功、401 登录过期、返回为空、其他错误(含网络错误)
 */
public abstract class CommonResponseHandler extends AsyncHttpResponseHandler {

    public abstract void onSuccess(NBaseBean data);

    public abstract void onTokenOverTime();

    public abstract void onError(int errCode, String errMsg);

    public abstract void onDataEmpty();

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String data = responseBody == null ? "" : new String(responseBody);
        if (data.isEmpty()) {
            onDataEmpty();
            return;
        }
        NBaseBean bean;
        try {
            bean = JSON.parseObject(data, NBaseBean.class);
        } catch (JSONException e) {
            onError(statusCode, "数据解析异常");
            return;
        }
        // A body that parses to no object is reported as empty, not as an error.
        if (bean == null) {
            onDataEmpty();
            return;
        }
        switch (bean.getStatus()) {
            case 200:
                onSuccess(bean);
                break;
            case 401:
                onTokenOverTime();
                break;
            default:
                onError(bean.getStatus(), bean.getMessage());
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The HTTP status is passed through unchanged. If there is no exception, or it has no
        // message, the fixed network-error text is used instead.
        onError(statusCode, error != null && error.getMessage() != null ? error.getMessage() : "网络异常");
    }
}
