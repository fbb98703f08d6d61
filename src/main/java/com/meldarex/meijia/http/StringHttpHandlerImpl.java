/*
 * Adapts the async HTTP text handler so subclasses override only onSuccess(String): the full
 * success callback passes on just the body, and failures do nothing unless a subclass overrides
 * onFailure.
 */
package com.meldarex.meijia.http;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 只关心请求是否结束(onFinish)的接口应答，成功时的文字交给 onSuccess(String)
 */
public class StringHttpHandlerImpl extends TextHttpResponseHandler {

    /**
     * 应答的文字
     */
    protected void onSuccess(String content) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        onSuccess(responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }
}
