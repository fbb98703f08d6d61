/*
 * Sends the login page's two requests, the RSA mobile-code request and the voice SMS request,
 * through NetWorkRequest. Their outcomes go to the LoginInfo bridge passed by the caller.
 */
package com.meldarex.meijia.module.login.m;

import android.content.Context;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.LogUtils;

import java.util.Map;

/**
 * 功能：登录控制层对象
 */
public class LoginModelImpl implements BaseModel.LoginModel {

    /**
     * Completion is what reaches the bridge, not data. onNext only logs the byte array, and
     * onCompleted tells the bridge the request has finished. onError sends only the message.
     */
    @Override
    public void getRSAMobileCodeForNetWork(Context mContext, Map<String, String> params, Map<String, String> headers, final BaseDataBridge.LoginInfo loginInfo) {
        NetWorkRequest.getRSAMobileCodeForNetWork(mContext , params ,  headers , new BaseSubscriber<byte[]>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                loginInfo.onCompletedRSAMobileCode();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginInfo.errorRsaMobileCode(e.getMessage());
            }

            @Override
            public void onNext(byte[] responseData) {
                super.onNext(responseData);
                // Logging toString() on a byte array prints its type and identity, not the bytes.
                LogUtils.i("LoginModelImpl getRSAMobileCodeForNetWork responseData" , responseData.toString());
            }
        });
    }

    /**
     * Failures are tagged with the string type "post_voice_sms", so the view's shared failure
     * handler can tell this request apart. Success passes the raw string to addVoiceSMSData.
     */
    @Override
    public void getVoiceSMSForNetWork(Context mContext, String mobile, String picCode, final BaseDataBridge.LoginInfo loginInfo) {
        NetWorkRequest.getVoiceSMSForNetWork(mContext, mobile, picCode, new BaseSubscriber<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loginInfo.addFailureResponseBody(e.getMessage(), "post_voice_sms");
            }

            @Override
            public void onNext(String responseData) {
                super.onNext(responseData);
                loginInfo.addVoiceSMSData(responseData);
            }
        });
    }
}
