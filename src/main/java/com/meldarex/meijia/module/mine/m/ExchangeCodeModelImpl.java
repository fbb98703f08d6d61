/*
 * Posts a code from params for checking and passes the wrapped NBeanExchangeCoupons reply to the
 * ExchangeCodeBridge's testCodeSuccess. A socket timeout becomes a fixed network-error failure
 * with code "0".
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanExchangeCoupons;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class ExchangeCodeModelImpl implements BaseModel.ExchangeCodeModel {

    @Override
    public void postTestCode(HashMap<String, String> params, BaseDataBridge.ExchangeCodeBridge bridge) {
        NetWorkRequest.postTestCode(params, new BaseSubscriber<BaseBean<NBeanExchangeCoupons>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Other errors are not passed to the bridge, so they produce no callback.
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanExchangeCoupons> data) {
                super.onNext(data);
                // No status check happens here, so replies the server marks as failed also arrive
                // at testCodeSuccess.
                bridge.testCodeSuccess(data);
            }
        });
    }
}
