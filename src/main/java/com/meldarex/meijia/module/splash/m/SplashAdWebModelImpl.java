/*
 * Sends a GET to the q-code configure endpoint with the caller's query map and passes the outcome
 * to a BaseDataBridge.SplashAdWebInfo callback. The raw ResponseBody goes to
 * addQCodeConfigureData, and an error message goes to addFailureResponseBody. The method returns
 * at once, and results arrive later through the subscriber.
 */
package com.meldarex.meijia.module.splash.m;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.Map;

import okhttp3.ResponseBody;

public class SplashAdWebModelImpl implements BaseModel.SplashAdWebModel{

    @Override
    public void postQCodeConfigureInfo(Map<String, String> maps, final BaseDataBridge.SplashAdWebInfo splashAdInfo) {
        NetWorkRequest.executeGetResponseBody("api/q-code/q-code-configure", maps, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The tag lets the receiver tell this failure apart from others it gets through
                // the same method.
                splashAdInfo.addFailureResponseBody(e.getMessage(),"post_qcode_configure");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onNext(ResponseBody responseData) {
                super.onNext(responseData);
                splashAdInfo.addQCodeConfigureData(responseData);
            }
        });
    }
}
