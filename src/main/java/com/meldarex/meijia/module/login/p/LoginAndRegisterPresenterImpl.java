/*
 * Presenter for the login and register page. It builds one LoginAndRegisterModelImpl and passes
 * itself to every model call as the LoginAndRegisterInfo bridge. Requests go from a get... method
 * to the model and then to the network or Umeng. Answers come back through the add..., error and
 * on... bridge methods, which forward them to the view inherited from BasePresenterImpl. The view
 * must also be a Context, because the constructor casts it and keeps it for push registration.
 */
package com.meldarex.meijia.module.login.p;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.exception.SocializeException;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.meldarex.meijia.manager.SharedPreferMgr;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.UserBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.login.m.LoginAndRegisterModelImpl;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.LogUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 功能：登录和注册 Presenter 控制层对象
 */
public class LoginAndRegisterPresenterImpl extends BasePresenterImpl<BaseView.LoginAndRegisterPageView> implements
        BasePresenter.LoginAndRegisterPresenter, BaseDataBridge.LoginAndRegisterInfo {
    private final BaseModel.LoginAndRegisterModel loginAndRegisterModel;

    private Context mContext;

    /**
     * The cast throws ClassCastException unless the view object is itself a Context, such as an
     * Activity implementing the page view.
     */
    public LoginAndRegisterPresenterImpl(BaseView.LoginAndRegisterPageView view) {
        super(view);
        mContext = (Context) view;
        loginAndRegisterModel = new LoginAndRegisterModelImpl();
    }

    @Override
    public void addButtonStatisticsData(String statisticsData) {
        view.setButtonStatisticsInfo(statisticsData);
    }

    @Override
    public void addPageStatisticsData(String statistticsPageData) {
        view.setPageStatisticsInfo(statistticsPageData);
    }

    @Override
    public void addOtherLoginAuth(UserBean userBeanInfo) {
        view.setOtherLoginAuth(userBeanInfo);
    }

    /**
     * Error codes (0 button statistics, 1 page statistics or login, 2 third-party auth check)
     * arrive here and are passed on to the view.
     */
    @Override
    public void error(String message, int errorType) {
        // The int type becomes a string, so error(msg, 2) reaches the view as "2". This is the
        // same onFailureResponseBody entry that addFailureResponseBody uses.
        view.onFailureResponseBody(message, String.valueOf(errorType));
    }

    @Override
    public void onErrorDoOauthVerify(SocializeException e,
                                     SHARE_MEDIA share_media) {

    }

    @Override
    public void onCancelDoOauthVerify(SHARE_MEDIA share_media) {

    }

    @Override
    public void onCompletePlatformInfo(int i, Map<String, Object> map,
                                       SHARE_MEDIA shareMedia) {

    }

    /**
     * Reads the whole body once and decodes it with the platform default charset, since none is
     * given. It then parses the text as a BaseBean wrapping a UserBean for the view. If the read
     * throws IOException, nothing reaches the view.
     */
    @Override
    public void addUserLoginData(ResponseBody userBeanData) {
        try {
            byte[] responseBytes = userBeanData.bytes();
            String jsonStr = new String(responseBytes);
            LogUtils.i("LoginAndRegisterPresenterImpl addUserLoginData  jstr：", jsonStr);
            BaseBean<UserBean> baseBean = BaseBean.fromJson(jsonStr, UserBean.class);
            view.onSuccessUserLogin(baseBean);
        } catch (IOException e) {

        }
    }

    @Override
    public void addOtherLoginData(UserBean userBeanData) {
        view.setOtherLoginInfo(userBeanData);
    }

    @Override
    public void addMobileNumLoginData(UserBean userBean) {
        view.setMobileNumLoginInfo(userBean);
    }


    /**
     * 注册推送用户设备号
     */
    @Override
    public void registerJPushUserDevice() {
        // The current MiPush registration id is stored as the push token and then read back, so
        // the value sent is whatever the preference manager now holds. The device is posted with
        // type 2 and clean "Yes".
        SharedPreferMgr mSharedPreferMgr = SharedPreferMgr.getInstance();

        mSharedPreferMgr.setJPushToken(MiPushClient.getRegId(mContext));
        String token = mSharedPreferMgr.getJPushToken();
        String appVersiong = DeviceUtils.getVersionName(mContext);
        String clean = "Yes";

        loginAndRegisterModel.postJPushUserDeviceSign(2, token, appVersiong, clean);
    }


    /**
     * appType and phoneType are fixed. Only the button type changes from call to call, and the
     * answer returns through addButtonStatisticsData.
     */
    @Override
    public void getButtonStatisticsInfo(String buttonType) {
        String appType = "Owner";
        String phoneType = "Android";
        loginAndRegisterModel.getStatisticsButtonForNetWork(appType, phoneType, buttonType, this);
    }

    @Override
    public void getPageStatisticsInfo(String pageType) {
        String appType = "Owner";
        String phoneType = "Android";
        loginAndRegisterModel.getStatisticsPageForNetWork(appType, phoneType, pageType, this);
    }

    /**
     * WeiXin and QQ login take the same authorization path. Only shareMedia chooses the platform,
     * and the context passed here is used instead of the stored mContext.
     */
    @Override
    public void getWeiXinLoginToServer(Context mContext, SHARE_MEDIA shareMedia) {
        loginAndRegisterModel.getDoOauthVerify(mContext, shareMedia, this);
    }

    @Override
    public void getQQLoginToServer(Context mContext, SHARE_MEDIA shareMedia) {
        loginAndRegisterModel.getDoOauthVerify(mContext, shareMedia, this);
    }


    /**
     * 向服务器请求第三方平台授权结果
     * @param type
     * @param openId
     * @param unionid
     */
    @Override
    public void getOtherLoginAuthToServer(String type, String openId, String unionid) {
        // The server's answer returns through addOtherLoginAuth, and a failure returns through
        // error with type 2.
        loginAndRegisterModel.getOtherLoginAuthForNetWork(type, openId, unionid, this);
    }

    /**
     * 手机号登录操作
     *
     * @param params  请求参数
     * @param headers 设置的请求头
     */
    @Override
    public void getUserLogoin(Map<String, String> params, Map<String, String> headers) {
        // The start and end logs cover only the dispatch. The response comes later, on another
        // callback, through addUserLoginData or error.
        LogUtils.i("LoginAndRegisterPresenterImpl getUserLogoin", "start");
        loginAndRegisterModel.getUserLoginForNetWork(params, headers, this);
        LogUtils.i("LoginAndRegisterPresenterImpl getUserLogoin", "end");
    }


    /**
     * 使用第三方绑定手机号，等同于注册操作
     *
     * @param mobile
     * @param smsvcode
     * @param type
     * @param avastar
     * @param name
     * @param openid
     * @param unionid
     */
    @Override
    public void getMobileNumLogoinToServer(String mobile, String smsvcode, String type, String avastar, String name, String openid, String unionid) {
        // Success returns through addMobileNumLoginData, and failure through error with type 1.
        loginAndRegisterModel.getMobileNumLoginForNetWork(mobile, smsvcode, type, avastar, name, openid, unionid, this);
    }

    /**
     * The string errorType is passed through unchanged, unlike error, which converts an int.
     */
    @Override
    public void addFailureResponseBody(String message, String errorType) {
        view.onFailureResponseBody(message, errorType);
    }
}
