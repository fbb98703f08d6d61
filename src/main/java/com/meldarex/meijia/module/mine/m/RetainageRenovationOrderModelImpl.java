/*
 * Asks the server for the segment coupon of a retainage order and routes the outcome to the
 * contract bridge. Each stage is logged at error level. A 200 status delivers only the coupon
 * data. Any other status passes the server message and the status as text. A transport error
 * reaches the bridge only when it is a timeout.
 */
package com.meldarex.meijia.module.mine.m;

import android.util.Log;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanCoupons;
import com.meldarex.meijia.module.mine.contract.RetainageRenovationOrderContract;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class RetainageRenovationOrderModelImpl implements RetainageRenovationOrderContract.RetainageRenovationOrderModel {

    @Override
    public void getSegmentCoupon(HashMap<String, String> params, final RetainageRenovationOrderContract.RetainageRenovationOrderBridge bridge) {
        Log.e("返回值","开始获取最高额度的优惠券==========>");
        NetWorkRequest.getSegmentCoupon(params, new BaseSubscriber<BaseBean<NBeanCoupons>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("返回值","获取最高额度的优惠券异常==========>"+e.toString());
                if (e instanceof SocketTimeoutException) {
                    // A timeout is reported with the fixed network-error message and code "0"
                    // rather than a server status.
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanCoupons> bean) {
                super.onNext(bean);
                Log.e("返回值","获取最高额度的优惠券==========>"+bean.toString());
                // 200 is the only success status; for example, a status of 500 becomes
                // addFailureResponseBody(message, "500").
                if (bean.getStatus() == 200) {
                    bridge.segmentCouponSuccess(bean.getData());
                } else {
                    bridge.addFailureResponseBody(bean.getMessage(), bean.getStatus() + "");
                }
            }
        });
    }
}
