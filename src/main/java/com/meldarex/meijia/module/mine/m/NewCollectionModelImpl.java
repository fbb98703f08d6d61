/*
 * Requests an order's details and passes the wrapped result to a NewCollectionBridge. A reply is
 * forwarded whatever its status. A socket timeout is reported as "网络异常" with code "500". Any other
 * error stays inside the subscriber.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class NewCollectionModelImpl implements BaseModel.NewCollectionModel {
    @Override
    public void orderDetailByGet(HashMap<String, String> params, final BaseDataBridge.NewCollectionBridge bridge) {
        NetWorkRequest.getOrderDetail(params, new BaseSubscriber<BaseBean<NBeanOrderDetails>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    // This model uses code "500" where the other models report a timeout as "0",
                    // so bridge code that compares codes must expect this value.
                    bridge.addFailureResponseBody("网络异常", "500");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> responseBody) {
                super.onNext(responseBody);
                bridge.orderDatailSuccess(responseBody);
            }
        });
    }
}
