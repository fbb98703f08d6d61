/*
 * Posts order creation data and passes the NetWorkResult to the bridge whatever it holds,
 * reporting only socket timeouts as errors.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class ReserveModelImpl implements BaseModel.ReserveModel {

    @Override
    public void creatOrderByPost(HashMap<String, String> params, final BaseDataBridge.ReserveBridge bridge) {
        NetWorkRequest.postCreatOrder(params, new BaseSubscriber<NetWorkResult>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException){
                    // A timeout yields "网络异常" with code "0"; other errors produce no bridge
                    // callback.
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                // No content is checked here, so postOrderSuccess receives every result that
                // arrives.
                bridge.postOrderSuccess(netWorkResult);
            }
        });
    }
}
