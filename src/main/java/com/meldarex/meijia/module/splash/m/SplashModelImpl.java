/*
 * Sends the splash screen's three network calls through NetWorkRequest and handles their
 * asynchronous results in BaseSubscriber callbacks. The device-registration and push-statistics
 * calls only log or ignore their outcomes, so callers get nothing back from them. The splash-ad
 * request instead hands the unparsed response body, or the error message tagged "post_splash_ad",
 * to the BaseDataBridge.SplashInfo it was given, and parsing happens there.
 */
package com.meldarex.meijia.module.splash.m;

import android.util.Log;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.LogUtils;

import java.util.Map;

import okhttp3.ResponseBody;

public class SplashModelImpl implements BaseModel.SplashModel {
    @Override
    public void postJPushUserDeviceSign(final Integer type, final String token, final String appVersiong,String clean) {
        NetWorkRequest.postJPushUserDeviceSign(token, type, appVersiong, clean, new BaseSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtils.i("postJPushUserDeviceSign onError:", e.getMessage());
                LogUtils.i("postJPushUserDeviceSign onError token:", token);
                LogUtils.i("postJPushUserDeviceSign onError type:", type + "");
                LogUtils.i("postJPushUserDeviceSign onError appVersiong:", appVersiong + "");
            }

            @Override
            public void onCompleted() {
                LogUtils.i("postJPushUserDeviceSign", " onCompleted");
            }

            @Override
            public void onNext(String tempString) {
                super.onNext(tempString);
                LogUtils.i("postJPushUserDeviceSign：", tempString);
            }
        });
    }

    @Override
    public void globalPushStatic(long jid) {
        // Results are discarded; the subscriber only delegates errors and data to BaseSubscriber.
        NetWorkRequest.globalPushStatic(jid,new BaseSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(String tempString) {
                super.onNext(tempString);
            }
        });
    }

    @Override
    public void requestSplashAdInfo(Map<String,String> maps, final BaseDataBridge.SplashInfo splashAdInfo) {
        // Uses the generic GET helper so the body arrives unparsed. The error path uses the same
        // tag that SplashPresenterImpl uses for its own read failures.
        NetWorkRequest.executeGetResponseBody("api/splash/ad", maps, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                splashAdInfo.addFailureResponseBody(e.getMessage(),"post_splash_ad");
                LogUtils.e("requestAdInfoForNetWor：", e.getMessage());
            }

            @Override
            public void onCompleted() {
                LogUtils.e("requestAdInfoForNetWor：", "onCompleted");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                Log.e("zzzz", "3");
                LogUtils.e("requestSplashAdInfo  responseDatas：", responseBody.toString());
                splashAdInfo.addSplashAdInfoData(responseBody);
            }
        });
    }
}
