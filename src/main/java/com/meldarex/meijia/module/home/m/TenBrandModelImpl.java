/*
 * Requests order details through NetWorkRequest.getOrderDetail with the caller's parameters and
 * reports to a TenBrandBridge. The BaseBean result goes to orderDatailSuccess. A timeout goes to
 * addFailureResponseBody with code "500".
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class TenBrandModelImpl implements BaseModel.TenBrandModel {

    @Override
    public void orderDetailByGet(HashMap<String, String> parms, final BaseDataBridge.TenBrandBridge bridge) {
        NetWorkRequest.getOrderDetail(parms, new BaseSubscriber<BaseBean<NBeanOrderDetails>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a SocketTimeoutException reaches the bridge, with a fixed network-error
                // message instead of the exception text; any other error stops at the superclass
                // handler.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常","500");
                }

            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> body) {
                super.onNext(body);
                // The bean is passed on whatever status it carries.
                bridge.orderDatailSuccess(body);
            }
        });

    }
}
