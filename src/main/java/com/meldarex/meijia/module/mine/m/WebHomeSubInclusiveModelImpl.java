/*
 * Backs the web home sub-page model with three one-shot requests, each answered through the
 * WebHomeSubInclusiveBridge by an anonymous BaseSubscriber. No state is shared between the
 * methods. Successful replies are forwarded without status checks. Only reservationByPost reports
 * failures, and only socket timeouts, so the other two leave the bridge without any callback when
 * a request fails.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class WebHomeSubInclusiveModelImpl implements BaseModel.WebHomeSubInclusiveModel {

    @Override
    public void serviceOrpackage(HashMap<String, String> parameters, final BaseDataBridge.WebHomeSubInclusiveBridge bridge) {
        NetWorkRequest.getServiceOrPackage(parameters,new BaseSubscriber<ResponseBody>(){
            @Override
            public void onError(Throwable e) {
                // No bridge callback on error.
                super.onError(e);
            }
            @Override
            public void onCompleted() {

            }
            @Override
            public void onNext(ResponseBody result) {
                super.onNext(result);
                // Hands over the raw ResponseBody, so parsing it is the bridge's job.
                bridge.serviceOrpackageSuccess(result);
            }
        });
    }

    @Override
    public void reservationByPost(HashMap<String, String> parameters, final BaseDataBridge.WebHomeSubInclusiveBridge bridge) {
        NetWorkRequest.postReservation(parameters,new BaseSubscriber<BaseBean<NBeanReservation>>(){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A timeout becomes the fixed message with code "0"; other errors end in the
                // superclass handler.
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {

            }
            @Override
            public void onNext(BaseBean<NBeanReservation> data) {
                super.onNext(data);
                bridge.reservationSuccess(data);
            }
        });
    }

    @Override
    public void orderDetailByGet(HashMap<String, String> parameters, final BaseDataBridge.WebHomeSubInclusiveBridge bridge) {
        NetWorkRequest.getOrderDetail(parameters,new BaseSubscriber<BaseBean<NBeanOrderDetails>>(){
            @Override
            public void onError(Throwable e) {
                // As in serviceOrpackage, errors are not forwarded.
                super.onError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> data) {
                super.onNext(data);
                // The bean goes to the bridge without a status check, so a server-side failure
                // still arrives through this success callback.
                bridge.orderDatailSuccess(data);
            }
        });
    }
}
