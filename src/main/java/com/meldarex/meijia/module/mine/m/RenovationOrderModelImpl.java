/*
 * Loads the details of a renovation order and routes them to the bridge by envelope status,
 * logging every error to Logcat.
 */
package com.meldarex.meijia.module.mine.m;

import android.util.Log;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.RenovationOrderBean;
import com.meldarex.meijia.module.mine.contract.RenovationOrderContract;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class RenovationOrderModelImpl implements RenovationOrderContract.RenovationOrderModel {
    @Override
    public void getOrderMsg(HashMap<String, String> params, final RenovationOrderContract.RenovationOrderBridge bridge) {
        NetWorkRequest.getOrderMsg(params, new BaseSubscriber<BaseBean<RenovationOrderBean>>(){

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every error is logged with its toString under the tag "返回值" before the timeout
                // check, so an error other than a timeout still leaves a log line even though the
                // bridge hears nothing.
                Log.e("返回值","RenovationOrderModelImpl异常:==>" + e.toString());
                if (e instanceof SocketTimeoutException) {
                    // Unlike the other models here, a timeout reports code "500" rather than "0".
                    bridge.addFailureResponseBody("网络异常", "500");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<RenovationOrderBean> data) {
                super.onNext(data);
                // Status 200 unwraps the RenovationOrderBean; other statuses report the server
                // message with the status as the code.
                if (data.getStatus() == 200) {
                    bridge.getOrderMsgSuccess(data.getData());
                }else {
                    bridge.addFailureResponseBody(data.getMessage(), data.getStatus() + "");
                }
            }
        });
    }
}
