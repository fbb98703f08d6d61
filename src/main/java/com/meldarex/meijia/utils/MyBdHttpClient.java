/*
 * Extends BdHttpClient and overrides its GET and POST methods, both with and without a connect
 * timeout. Each override forwards its arguments unchanged to super, so these calls behave exactly
 * as in BdHttpClient.
 */
package com.meldarex.meijia.utils;

import com.loopj.android.http.RequestParams;

public class MyBdHttpClient extends BdHttpClient {

    @Override
    public void httpGet(String url, RequestParams params, ResponseListener callback, String user_token) {
        super.httpGet(url, params, callback, user_token);
    }

    @Override
    public void httpGet(String url, RequestParams params, ResponseListener callback, String user_token, int connectTimeout) {
        // connectTimeout is passed through without any check.
        super.httpGet(url, params, callback, user_token, connectTimeout);
    }

    @Override
    public void httpPost(String url, RequestParams params, ResponseListener callback, String user_token) {
        super.httpPost(url, params, callback, user_token);
    }

    @Override
    public void httpPost(String url, RequestParams params, ResponseListener callback, String user_token, int connectTimeout) {
        super.httpPost(url, params, callback, user_token, connectTimeout);
    }
}
