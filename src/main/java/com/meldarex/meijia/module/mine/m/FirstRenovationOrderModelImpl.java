/*
 * Fetches a segment coupon and reports the outcome to the FirstRenovationOrderBridge the caller
 * passes in. The params go unchanged to NetWorkRequest.getSegmentCoupon. The anonymous
 * BaseSubscriber turns the reply into a single bridge call: the coupon data, the server's failure
 * message, or a timeout notice.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.mine.contract.FirstRenovationOrderContract;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class FirstRenovationOrderModelImpl implements FirstRenovationOrderContract.FirstRenovationOrderModel {
    @Override
    public void getSegmentCoupon(HashMap<String, String> params, final FirstRenovationOrderContract.FirstRenovationOrderBridge bridge) {
        NetWorkRequest.getSegmentCoupon(params, new BaseSubscriber<BaseBean<NBeanCoupons>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a socket timeout reaches the bridge, as "网络异常" with code "0". Any other
                // throwable goes only to super.onError.
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanCoupons> data) {
                super.onNext(data);
                // Status 200 unwraps the coupon with getData(). Any other status forwards the
                // server message and the status as text, so 404 becomes "404".
                if(data.getStatus() == 200) {
                    bridge.segmentCouponSuccess(data.getData());
                }else{
                    bridge.addFailureResponseBody(data.getMessage(),data.getStatus()+"");
                }
            }
        });
    }
}
