/*
 * Sends the login page's statistics, third-party login, phone login and push-device requests, and
 * hands each asynchronous result to the LoginAndRegisterInfo bridge supplied by the caller.
 * Network calls go through NetWorkRequest with an anonymous BaseSubscriber: onNext passes the
 * parsed value to a matching add... method, and onError passes the message and a numeric type to
 * error. Third-party login runs in two steps through the Umeng social service. getDoOauthVerify
 * authorizes first, and only on success calls getPlatformInfo with the same context, platform and
 * bridge to fetch the profile. The class has no fields, so calls share no state.
 */
package com.meldarex.meijia.module.login.m;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.LogUtils;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 功能：登录和注册Model控制层对象
 */
public class LoginAndRegisterModelImpl implements BaseModel.LoginAndRegisterModel {


    /**
     * No bridge is passed, so the caller gets no result. Success and failure reach only the
     * BaseSubscriber base handlers, and NetWorkRequest receives token before type.
     */
    @Override
    public void postJPushUserDeviceSign(Integer type, String token, String appVersiong, String clean) {
        NetWorkRequest.postJPushUserDeviceSign(token, type, appVersiong, clean, new BaseSubscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(String tempString) {
                super.onNext(tempString);
            }
        });
    }

    /**
     * Reports one button statistic. A failure reaches the bridge with errorType 0, which keeps it
     * apart from page-statistics failures (1) and auth-check failures (2).
     */
    @Override
    public void getStatisticsButtonForNetWork(String appType, String phoneType, String buttonType, final BaseDataBridge.LoginAndRegisterInfo loginAndRegisterInfo) {
        NetWorkRequest.getStatisticsButtonForNetWork(appType, phoneType, buttonType, new BaseSubscriber<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // e.getMessage() may be null for some throwables. It is passed on as is.
                loginAndRegisterInfo.error(e.getMessage(), 0);
            }

            @Override
            public void onNext(String statisticsData) {
                super.onNext(statisticsData);
                loginAndRegisterInfo.addButtonStatisticsData(statisticsData);
            }
        });
    }

    /**
     * The presenter sends its page type through the parameter named buttonType. Results go to
     * addPageStatisticsData rather than the button callback.
     */
    @Override
    public void getStatisticsPageForNetWork(String appType, String phoneType, String buttonType, final BaseDataBridge.LoginAndRegisterInfo loginAndRegisterInfo) {
        NetWorkRequest.getStatisticsPageForNetWork(appType, phoneType, buttonType, new BaseSubscriber<String>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Type 1 is also used by both login requests below, so the type alone does not say
                // which of these three failed.
                loginAndRegisterInfo.error(e.getMessage(), 1);
            }

            @Override
            public void onNext(String statisticsData) {
                super.onNext(statisticsData);
                loginAndRegisterInfo.addPageStatisticsData(statisticsData);
            }
        });
    }

    /**
     * Asks the server whether the platform account given by type, openId and unionid is already
     * known. The UserBean answer goes to addOtherLoginAuth, and failures use type 2.
     */
    @Override
    public void getOtherLoginAuthForNetWork(String type, String openId, String unionid, final BaseDataBridge.LoginAndRegisterInfo loginAndRegisterInfo) {
        NetWorkRequest.getOtherLoginAuthForNetWork(type, openId, unionid, new BaseSubscriber<UserBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginAndRegisterInfo.error(e.getMessage(), 2);
            }

            @Override
            public void onNext(UserBean userBeanData) {
                super.onNext(userBeanData);
                loginAndRegisterInfo.addOtherLoginAuth(userBeanData);
            }
        });
    }

    /**
     * Only onComplete moves the flow forward, by calling getPlatformInfo. onError and onCancel end
     * it at the bridge, and the authorization Bundle is not forwarded.
     */
    @Override
    public void getDoOauthVerify(final Context mContext, final SHARE_MEDIA shareMedia, final BaseDataBridge.LoginAndRegisterInfo loginAndRegisterInfo) {
        // 第三方平台授权认证
        final UMSocialService mControllerLogin = UMServiceFactory.getUMSocialService("com.umeng.login");
        Log.e("返回值", "进行第三方登录===");
        mControllerLogin.doOauthVerify(mContext, shareMedia, new SocializeListeners.UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.e("返回值", "开始进行三方登录===");
            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                Log.e("返回值", "进行第三方登录onComplete===");
                // Passes the outer shareMedia, not the callback's share_media, so the profile is
                // requested for the platform the caller asked for.
                getPlatformInfo(mContext, shareMedia, loginAndRegisterInfo);
                LogUtils.i("LoginAndRegisterModelImpl getDoOauthVerify", "onComplete");
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {
                Log.e("返回值", "进行第三方登录onError===");
                loginAndRegisterInfo.onErrorDoOauthVerify(e, share_media);
                LogUtils.i("LoginAndRegisterModelImpl getDoOauthVerify", "onError");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.e("返回值", "进行第三方登录onCancel===");
                loginAndRegisterInfo.onCancelDoOauthVerify(share_media);
                LogUtils.i("LoginAndRegisterModelImpl getDoOauthVerify", "onCancel");
            }
        });
    }


    /**
     * 获取第三方平台详细信息
     * @param mContext
     * @param shareMedia
     * @param loginAndRegisterInfo  Presenter接口对象
     */
    @Override
    public void getPlatformInfo(final Context mContext, final SHARE_MEDIA shareMedia, final BaseDataBridge.LoginAndRegisterInfo loginAndRegisterInfo) {
        // Uses the same "com.umeng.login" descriptor as getDoOauthVerify, so profile lookup and
        // authorization go through one named service.
        final UMSocialService mControllerLogin = UMServiceFactory
                .getUMSocialService("com.umeng.login");
        mControllerLogin.getPlatformInfo(mContext, shareMedia, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int status, Map<String, Object> info) {
                // status and info go to the bridge unchanged, together with the requested
                // platform. This method does not check status.
                loginAndRegisterInfo.onCompletePlatformInfo(status, info, shareMedia);
                LogUtils.i("LoginAndRegisterModelImpl getPlatformInfo", "onComplete");
            }
        });
    }


    /**
     * Posts params to "api/user/login" and asks for the raw ResponseBody rather than a parsed
     * bean. The presenter does the JSON parsing.
     */
    @Override
    public void getUserLoginForNetWork(Map<String, String> params, Map<String, String> headers, final BaseDataBridge.LoginAndRegisterInfo loginAndRegisterInfo) {
        NetWorkRequest.executePostResponseBody("api/user/login", params, new BaseSubscriber<ResponseBody>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginAndRegisterInfo.error(e.getMessage(), 1);
            }

            @Override
            public void onNext(ResponseBody userBeanData) {
                super.onNext(userBeanData);
                // The body is handed over unread. OkHttp bodies can be read only once, so the
                // presenter's bytes() call must be the only consumer.
                loginAndRegisterInfo.addUserLoginData(userBeanData);
            }


        });

    }

    /**
     * Sends all seven fields to getOtherLoginForNetWork in their given order. A failure is
     * reported with type 1, the same type as password login.
     */
    @Override
    public void getMobileNumLoginForNetWork(String mobile, String smsvcode, String type, String avastar, String name, String openid, String unionid, final BaseDataBridge.LoginAndRegisterInfo loginAndRegisterInfo) {
        NetWorkRequest.getOtherLoginForNetWork(mobile, smsvcode, type, avastar, name, openid, unionid, new BaseSubscriber<UserBean>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginAndRegisterInfo.error(e.getMessage(), 1);
            }

            @Override
            public void onNext(UserBean userBeanData) {
                super.onNext(userBeanData);
                loginAndRegisterInfo.addMobileNumLoginData(userBeanData);
            }
        });
    }
}
