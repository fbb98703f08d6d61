/*
 * Fetches order details and a package price, reporting both to one NewMyOrderBridge. Order details
 * have separate success and failure callbacks, and every error is logged and reported. The price
 * request calls the bridge only on success.
 */
package com.meldarex.meijia.module.mine.m;

import android.util.Log;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;

public class NewMyOrderModelImpl implements BaseModel.NewMyOrderModel {
    @Override
    public void orderDetailByGet(HashMap<String, String> params, final BaseDataBridge.NewMyOrderBridge bridge) {
        NetWorkRequest.getOrderDetail(params, new BaseSubscriber<BaseBean<NBeanOrderDetails>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("返回值","我的订单出现异常=====》" + e.toString());
                // Every throwable, not only a timeout, is logged and then triggers
                // orderDetailFailure.
                bridge.orderDetailFailure();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> responseBody) {
                super.onNext(responseBody);
                Log.e("返回值","我的订单成功=====》" + responseBody.toString());
                // The response is logged and forwarded whatever its status.
                bridge.orderDatailSuccess(responseBody);
            }
        });
    }

    @Override
    public void noOrderPriceByGet(final BaseDataBridge.NewMyOrderBridge bridge) {
        // No parameters are sent, so the caller supplies only the bridge.
        NetWorkRequest.getPackagePrice(new BaseSubscriber<BaseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                // An error here makes no bridge call, so noOrderPriceSuccess is the only callback
                // this request can produce.
                super.onError(e);

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<String> responseBody) {
                super.onNext(responseBody);
                bridge.noOrderPriceSuccess(responseBody);
            }
        });
    }
}
