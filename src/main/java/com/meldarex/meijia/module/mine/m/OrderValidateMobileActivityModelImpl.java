/*
 * Posts seal validation data and hands the raw response to the bridge, reporting only socket
 * timeouts as failures.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 动销钤印验证
 * 1.验证
 */
public class OrderValidateMobileActivityModelImpl implements BaseModel.OrderValidateMobileActivityModel {

    @Override
    public void validateInforByPost(HashMap<String, String> params, final BaseDataBridge.OrderValidateMobileActivityBridge bridge) {
        NetWorkRequest.postValidateSeal(params, new BaseSubscriber<ResponseBody>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A timeout maps to "网络异常" with code "0"; any other error gives the bridge no
                // call.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                // The ResponseBody goes on unread and unchecked, so the success callback fires for
                // every reply that arrives, whatever status the server put in it.
                bridge.validateInforSuccess(data);
            }
        });
    }
}
