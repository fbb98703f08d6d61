/*
 * Loads order details for the renderings fragment through NetWorkRequest.getOrderDetail and hands
 * the subscriber's result to the RenderingsFragmentBridge given by the caller. A delivered
 * BaseBean goes to orderDatailSuccess as received. Of all errors, only a socket timeout is
 * reported, through addFailureResponseBody with code "500". Completion does nothing.
 */
package com.meldarex.meijia.module.renderings.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class RenderingsFragmentModelImpl implements BaseModel.RenderingsFragmentModel {
    @Override
    public void orderDetailByGet(HashMap<String, String> params, final BaseDataBridge.RenderingsFragmentBridge bridge) {
        NetWorkRequest.getOrderDetail(params, new BaseSubscriber<BaseBean<NBeanOrderDetails>>() {
            @Override
            public void onError(Throwable e) {
                // Any error other than a SocketTimeoutException ends after the superclass handler
                // without notifying the bridge.
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "500");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> data) {
                super.onNext(data);
                bridge.orderDatailSuccess(data);
            }
        });
    }
}
