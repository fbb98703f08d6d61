/*
 * Presenter for the login page. It creates one LoginModelImpl and passes itself as the LoginInfo
 * bridge, so model callbacks return here and go on to the matching view method. It keeps no state
 * beyond the model and the inherited view.
 */
package com.meldarex.meijia.module.login.p;

import android.content.Context;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.login.m.LoginModelImpl;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * 功能：登录控制层对象
 */
public class LoginPresenterImpl extends BasePresenterImpl<BaseView.LoginPageView> implements
        BasePresenter.LoginPagePresenter, BaseDataBridge.LoginInfo {
    private final BaseModel.LoginModel loginModel;

    public LoginPresenterImpl(BaseView.LoginPageView view) {
        super(view);
        loginModel = new LoginModelImpl();
    }


    @Override
    public void addRSAMobileCodeData(ResponseBody responseData) {
        // Relays the raw ResponseBody unread, so the view is responsible for consuming it.
        view.setRSAMobileCodeInfo(responseData);
    }

    @Override
    public void errorRsaMobileCode(String message) {
        view.errorRsaMobileCode(message);
    }

    @Override
    public void onCompletedRSAMobileCode() {
        // Signals that the RSA mobile-code request has finished. The model calls this from
        // onCompleted, after any onNext and only if no error occurred.
        view.onCompletedRSAMobileCode();
    }

    @Override
    public void addVoiceSMSData(String responseData) {

    }

    @Override
    public void addFailureResponseBody(String message, String errorType) {
        view.onFailureResponseBody(message, errorType);
    }

    /**
     * The outcome arrives through onCompletedRSAMobileCode or errorRsaMobileCode, both of which
     * forward to the view.
     */
    @Override
    public void getRSAMobileCodeToServer(Context mContext, Map<String ,String> params , Map<String ,String> headers) {
        loginModel.getRSAMobileCodeForNetWork(mContext , params ,  headers , this);
    }


    /**
     * 加载语音验证码，向手机发送语音验证码
     * @param mContext
     * @param mobile 手机号
     * @param picCode 验证码
     */
    @Override
    public void getVoiceSMSToServer(Context mContext, String mobile, String picCode) {
        // Success returns through addVoiceSMSData. Failure returns through addFailureResponseBody
        // with type "post_voice_sms".
        loginModel.getVoiceSMSForNetWork(mContext, mobile, picCode, this);
    }
}
