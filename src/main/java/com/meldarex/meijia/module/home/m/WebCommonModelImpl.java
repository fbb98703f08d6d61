/*
 * Fetches order data through NetWorkRequest.getExperienceOrder rather than getOrderDetail and
 * reports to a WebCommonBridge. The payload is a BaseBean of String, not of NBeanOrderDetails, so
 * any further parsing is left to the receiver.
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class WebCommonModelImpl implements BaseModel.WebCommonModel {

    @Override
    public void orderDetailByGet(HashMap<String, String> parms, final BaseDataBridge.WebCommonBridge bridge) {
        NetWorkRequest.getExperienceOrder(parms, new BaseSubscriber<BaseBean<String>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A timeout is the only error the bridge hears about, with code "500"; other
                // failures end in the superclass handler.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常","500");
                }
            }

            @Override
            public void onNext(BaseBean<String> body) {
                super.onNext(body);
                bridge.orderDatailSuccess(body);
            }
        });

    }
}
