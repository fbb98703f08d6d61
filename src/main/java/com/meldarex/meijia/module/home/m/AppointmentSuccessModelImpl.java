/*
 * Sends two network requests for the appointment flow and passes each result to the bridge given
 * with the call: one looks up branches by city and one submits a reservation. Each method gives
 * NetWorkRequest an anonymous BaseSubscriber whose onCompleted does nothing. Of all errors, only
 * socket timeouts reach the bridge.
 */
package com.meldarex.meijia.module.home.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class AppointmentSuccessModelImpl implements BaseModel.AppointmentSuccessModel {

    @Override
    public void getBranchByCityId(HashMap<String, String> paramas, BaseDataBridge.AppointmentSuccessBridge bridge) {
        NetWorkRequest.getBranchByCityId(paramas, new BaseSubscriber<BaseBean<List<BranchBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a SocketTimeoutException is forwarded, as a fixed network-error message
                // with status "0". Any other error stops after the base handler, and the bridge
                // gets no callback.
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<List<BranchBean>> data) {
                super.onNext(data);
                // Status 200 delivers the branch list. Any other status, e.g. 404, goes to
                // addFailureResponseBody with the server message and the status as text, "404".
                if ((data.getStatus() == 200)) {
                    bridge.branchInforSuccess(data.getData());
                } else {
                    bridge.addFailureResponseBody(data.getMessage(), data.getStatus() + "");
                }
            }
        });
    }

    @Override
    public void postReserve(HashMap<String, String> paramas, BaseDataBridge.AppointmentSuccessBridge bridge) {
        NetWorkRequest.postReserve(paramas, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody data) {
                super.onNext(data);
                // The raw body is passed on unread and with no status check.
                bridge.reserverSuccess(data);
            }
        });
    }
}
