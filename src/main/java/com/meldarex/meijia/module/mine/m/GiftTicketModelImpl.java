/*
 * Requests the segment coupon list and passes the result to a GiftTicketBridge. It logs the start
 * of the request, any error and the successful payload under the tag "返回值". On success the whole
 * BaseBean is forwarded without a status check. Only a socket timeout is reported as a failure.
 */
package com.meldarex.meijia.module.mine.m;

import android.util.Log;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

public class GiftTicketModelImpl implements BaseModel.GiftTicketModel {
    @Override
    public void getSegCouponList(final HashMap<String, String> params, final BaseDataBridge.GiftTicketBridge bridge) {
        // This is logged before the request is issued, so it appears even when the request later
        // fails.
        Log.e("返回值","开始接口请求==================》");
        NetWorkRequest.getSegCouponList(params, new BaseSubscriber<BaseBean<List<NBeanCoupons>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("返回值","开始接口请求异常==================》" + e.toString());
                // Errors other than a timeout are only logged and passed to super.onError, and the
                // bridge is not called.
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<List<NBeanCoupons>> data) {
                super.onNext(data);
                Log.e("返回值","成功==================》" + data.toString());
                bridge.couponListSuccess(data);
            }
        });
    }
}
