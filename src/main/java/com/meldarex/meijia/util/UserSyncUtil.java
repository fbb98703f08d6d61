/*
 * Fetches the current member profile through ApiConfig. When the reply is good and the user is
 * still logged in, it stores the profile as the local UserBean. The success and failure branches
 * each end with one onSyncFinished call, with a toast on failure.
 */
package com.meldarex.meijia.util;

import android.app.Activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.meldarex.meijia.config.ApiConfig;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.manager.UserManager;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.Bean.UserFileBean;
import com.meldarex.meijia.utils.BdToastUtil;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 从服务器重新取当前用户资料(api/user/info)并存到本地
 */
public class UserSyncUtil {

    /**
     * 同步结束：success 为 true 时本地的用户资料已更新
     */
    public interface OnSyncListener {
        void onSyncFinished(boolean success);
    }

    private UserSyncUtil() {
    }

    public static void sync(Activity activity, final UserManager userManager, final OnSyncListener listener) {
        ApiConfig.getInstance().setCurrentActivity(activity);
        ApiConfig.getInstance().getMemberDetail(new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // The login check drops a reply that arrives after logout, so a signed-out user's
                // profile is not written back.
                if (response.optInt("status") == 200 && data != null && userManager.isLogin()) {
                    UserBean user = com.alibaba.fastjson.JSON.parseObject(data.toString(), UserBean.class);
                    // A missing avatar is replaced with an empty UserFileBean, so later avatar
                    // reads get an object rather than null.
                    if (user.getAvatar() == null) {
                        user.setAvatar(new UserFileBean());
                    }
                    SharedPreferMgr.getInstance().setUserBeanInfo(user);
                    listener.onSyncFinished(true);
                } else {
                    // optString gives an empty string when message is absent, so this toast can be
                    // blank, for example when only the login check failed.
                    BdToastUtil.show(response.optString("message"));
                    listener.onSyncFinished(false);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // This covers network errors and non-2xx replies; no server message is shown.
                BdToastUtil.show("网络异常");
                listener.onSyncFinished(false);
            }
        });
    }
}
