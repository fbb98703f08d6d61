/*
 * Requests payment data for an order through two channels, WeiXin and Alipay, forwarding each
 * reply to the cashier bridge. The WeiXin call receives a typed envelope holding a PayBeanResult,
 * while the Alipay call receives the raw response body; neither checks a status before handing it
 * on. Both report only socket timeouts as failures.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.PayBeanResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class OrderCashierModelImpl implements BaseModel.OrderCashierModel {

    @Override
    public void getPayInforByWeiXin(HashMap<String, String> params, final BaseDataBridge.OrderCashierBridge bridge) {
        NetWorkRequest.getPayInfoByWeiXin(params, new BaseSubscriber<BaseBean<PayBeanResult>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A timeout becomes message "网络异常" with code "0"; any other error reaches no
                // bridge callback here.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<PayBeanResult> data) {
                super.onNext(data);
                // The whole envelope is passed on, so the bridge also receives non-200 statuses
                // and has to check them itself.
                bridge.payInforByWeiXinResult(data);
            }
        });
    }

    @Override
    public void getPayInforByAlipay(HashMap<String, String> params, final BaseDataBridge.OrderCashierBridge bridge) {
        NetWorkRequest.getPayInfoByAlipay(params, new BaseSubscriber<ResponseBody>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                // The ResponseBody is forwarded unread, leaving the format of the Alipay reply to
                // the bridge.
                bridge.payInforByAlipayResult(data);
            }
        });
    }
}
