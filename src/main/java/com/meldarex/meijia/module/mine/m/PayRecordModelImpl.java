/*
 * Loads the payment record list and gives the bridge either the unwrapped list or a failure, so
 * each error or reply ends in a bridge callback.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.PayRecordBean;
import com.meldarex.meijia.module.mine.contract.PayRecordContract;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

public class PayRecordModelImpl implements PayRecordContract.PayRecordModel {
    @Override
    public void getPayRecord(HashMap<String, String> param, final PayRecordContract.PayRecordBridge bridge) {
        // The param map is handed on as given; this class adds no keys.
        NetWorkRequest.getPayRecord(param, new BaseSubscriber<BaseBean<List<PayRecordBean>>>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException){
                    // Any error gives a callback, message "网络异常" and code "0".
                    bridge.addFailureResponseBody("网络异常", "0");
                } else {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<List<PayRecordBean>> data) {
                super.onNext(data);
                // Status 200 passes only the list to payRecordSuccess; any other status, say 500,
                // reports the server message with code "500".
                if (data.getStatus() == 200){
                    bridge.payRecordSuccess(data.getData());
                }else {
                    bridge.addFailureResponseBody(data.getMessage(), "" + data.getStatus());
                }
            }
        });
    }
}
