/*
 * Logs the current user into the NIM SDK in two steps. nimLogin asks the presenter for NIM
 * credentials using the mobile number and the stored user token, and the presenter answers through
 * onSuccessNIMUser or one of the two failure methods. On a 200 response, the returned accid and
 * token log in through AuthService. Only after that login succeeds are the login flags and
 * LoginInfo saved in SharedPreferMgr and the nickname, avatar and user type pushed to the NIM
 * profile.
 */
package com.meldarex.meijia.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.orhanobut.logger.Logger;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.chat.BaseRequestCallBack;
import com.meldarex.meijia.module.chat.bean.NIMUserBean;
import com.meldarex.meijia.module.chat.contract.NIMUserContract;
import com.meldarex.meijia.module.chat.p.NIMUserPresenterImpl;

import java.util.HashMap;
import java.util.Map;

public class NIMAuthUtil implements NIMUserContract.NIMUserView {

    private NIMUserContract.NIMUserPresenter mPresenter;

    private SharedPreferMgr mSharedPreferMgr;

    private static final String TAG = "NIMAuthUtil";

    public NIMAuthUtil() {
        // This object is passed to the presenter as its view, and the NIMUserView callbacks below
        // receive its results.
        mPresenter = new NIMUserPresenterImpl(this);
        mSharedPreferMgr = SharedPreferMgr.getInstance();
    }

    public void nimLogin(String mobile) {
        // A user bean must already be stored in SharedPreferMgr, since its user token is read
        // here.
        mPresenter.requestNIMUser(mobile, mSharedPreferMgr.getUserBeanInfo().getUser_token());
    }

    @Override
    public void onSuccessNIMUser(NIMUserBean nimUserBean) {
        Log.e(TAG, "云信登录成功");
        // A non-200 status stops here without changing any stored login flag.
        if (nimUserBean.getStatus() != 200) {
            Log.e(TAG, "登录失败");
            return;
        }
        NIMUserBean.Data data = nimUserBean.getData();
        String account = data.getAccid();
        String token = data.getToken();
        //用户登录
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token))
                .setCallback(new BaseRequestCallBack<LoginInfo>() {
                    @Override
                    public void onMyFailed(String failedMessage) {
                        //登录失败
                        ProgressDialogUtil.dismiss();
                        Logger.e(failedMessage);
                        // Both login failure paths dismiss the progress dialog and record that NIM
                        // is not logged in.
                        mSharedPreferMgr.isNimLogin(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ProgressDialogUtil.dismiss();
                        Logger.e(throwable.getMessage());
                        mSharedPreferMgr.isNimLogin(false);
                    }

                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        //登录成功
                        Logger.e("云信登录成功");
                        // Sets both the NIM login flag and the app login flag and stores the
                        // LoginInfo before the profile update starts. A failed update below only
                        // logs and leaves these values set.
                        mSharedPreferMgr.isNimLogin(true);
                        mSharedPreferMgr.setIsLogin(true);
                        mSharedPreferMgr.setLoginInfo(loginInfo);
                        //修改个人信息
                        Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
                        fields.put(UserInfoFieldEnum.Name, mSharedPreferMgr.getUserBeanInfo().getNickname());
                        // getAvatar() must not return null here, or this callback throws before
                        // updateUserInfo is called.
                        fields.put(UserInfoFieldEnum.AVATAR, mSharedPreferMgr.getUserBeanInfo().getAvatar().getUrl());
                        //扩展字段：用户类型
                        Map<String, String> ext = new HashMap<>();
                        ext.put("type", "业主");
                        // The extension field holds the one-entry map under key type, converted by
                        // fastjson into a JSON object.
                        fields.put(UserInfoFieldEnum.EXTEND, JSON.toJSON(ext));
                        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new BaseRequestCallBack<Void>() {
                            @Override
                            public void onMyFailed(String failedMessage) {
                                Logger.e(failedMessage);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                Logger.e(throwable.getMessage());
                            }

                            @Override
                            public void onSuccess(Void aVoid) {
                                Logger.e("修改成功");
                            }
                        });
                    }
                });
    }

    @Override
    public void FailureNimUser(String errorMsg, String error) {
        mSharedPreferMgr.isNimLogin(false);
        Log.e(TAG, "登录失败");
        Log.e(TAG, errorMsg);
    }

    @Override
    public void onFailureResponseBody(String errorMsg, String error) {
        // Unlike FailureNimUser, this path only logs and leaves the stored NIM login flag
        // unchanged.
        Log.e(TAG, "登录失败");
        Log.e(TAG, errorMsg);
    }
}
