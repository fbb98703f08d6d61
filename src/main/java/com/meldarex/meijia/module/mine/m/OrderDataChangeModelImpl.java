/*
 * Posts an order edit and forwards the NetWorkResult to the bridge whatever it holds, reporting
 * only socket timeouts as errors.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class OrderDataChangeModelImpl implements BaseModel.OrderDataChangeModel {

    @Override
    public void orderEditByPost(HashMap<String, String> params, final BaseDataBridge.OrderDataChangeBridge bridge) {
        NetWorkRequest.postOrderEdit(params, new BaseSubscriber<NetWorkResult>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a timeout produces a failure callback, with "网络异常" and code "0"; other
                // errors leave the bridge without any reply.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                // No content check happens here, so OrderEditSuccess is called for every result
                // that arrives.
                bridge.OrderEditSuccess(netWorkResult);
            }
        });
    }
}
