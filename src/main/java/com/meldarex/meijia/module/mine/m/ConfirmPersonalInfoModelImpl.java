/*
 * Loads the user's information and posts it for validation through NetWorkRequest, then hands the
 * raw ResponseBody of either call to the ConfirmPersonalInfoBridge. Both bodies are parsed in the
 * bridge. A socket timeout on either call becomes a fixed network-error failure with code "0".
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class ConfirmPersonalInfoModelImpl implements BaseModel.ConfirmPersonalInfoModel {
    @Override
    public void getUserInfor(HashMap<String, String> params, BaseDataBridge.ConfirmPersonalInfoBridge bridge) {
        NetWorkRequest.getUserInfor(params, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Other errors reach only the base subscriber, and the bridge gets no callback for
                // them.
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody ResponseBody) {
                // The parameter is named after its type; inside this method, ResponseBody refers
                // to the variable, not the okhttp3 class.
                super.onNext(ResponseBody);
                bridge.userInforSuccess(ResponseBody);
            }
        });
    }

    @Override
    public void validateInforByPost(HashMap<String, String> params, BaseDataBridge.ConfirmPersonalInfoBridge bridge) {
        // Posts the params for validation; the reply goes to validateInforSuccess with no status
        // check here.
        NetWorkRequest.postValidateUserInfor(params, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                bridge.validateInforSuccess(responseBody);
            }
        });
    }
}
