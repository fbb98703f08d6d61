/*
 * Static helpers for password recovery. requestFindCode reuses the same verification-code request
 * as sign-up. resetPassword posts the new password to the find-password endpoint through the
 * shared ApiClient.httpClient. The private constructor keeps the class a pure utility.
 */
package com.meldarex.meijia.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.ApiClient;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.data.BaseCallback;
import com.meldarex.meijia.helper.RequestParamsFactory;

/**
 * 找回密码页面用的账号接口
 */
public class UserApi {

    private UserApi() {
    }

    /**
     * 找回密码时发送短信验证码(captcha/sms)
     */
    public static <T> void requestFindCode(String mobile, BaseCallback<T> callback) {
        // Delegates unchanged, so the callback receives exactly what ApiClient.requestValidateCode
        // delivers.
        ApiClient.getInstance().requestValidateCode(mobile, callback);
    }

    /**
     * 找回密码：为验证过手机号的账号设置新密码(api/user/find-password)，memberId 账号，targetId 验证记录
     */
    public static void resetPassword(String memberId, String password, String samePassword, String targetId,
                                     AsyncHttpResponseHandler handler) {
        // The four fields go under the server's names; targetId is sent as plain id and
        // samePassword as samepassword.
        RequestParams params = RequestParamsFactory.getInstance().createParams();
        params.put("member_id", memberId);
        params.put("password", password);
        params.put("samepassword", samePassword);
        params.put("id", targetId);
        // The URL is the configured base plus the path; the caller's handler receives the result
        // directly.
        ApiClient.httpClient.post(ApiConfig.BASE_URL + "/api/user/find-password", params, handler);
    }
}
