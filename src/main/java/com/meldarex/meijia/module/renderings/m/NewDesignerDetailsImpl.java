/*
 * Model layer for the designer details screen, with four independent requests that all report to
 * one DesignerDetailsBridge: designer details, following a designer, order details and a
 * ten-package reservation. Each uses the shared network request with its own subscriber. The
 * details and follow calls unwrap the data only on status 200 and pass every error through. The
 * order-detail and reservation calls forward the whole wrapper and report only socket timeouts.
 */
package com.meldarex.meijia.module.renderings.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.DesignCollectBean;
import com.meldarex.meijia.module.Bean.DesignerDetailsBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.Bean.NBeanReservation;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class NewDesignerDetailsImpl implements BaseModel.NewDesignerDetailsModel {

    @Override
    public void getDesignerDetails(HashMap<String, String> params, final BaseDataBridge.DesignerDetailsBridge bridge) {

        NetWorkRequest.getDesignerDetails(params, new BaseSubscriber<BaseBean<DesignerDetailsBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every error, of any kind, goes to the bridge with the original throwable.
                bridge.DesignerDetailsError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<DesignerDetailsBean> mdata) {
                super.onNext(mdata);
                // Only status 200 unwraps the data. Any other status produces no callback at all,
                // so the bridge hears neither success nor error.
                if(mdata.getStatus()==200){
                    DesignerDetailsBean data = mdata.getData();
                    bridge.DesignerDetailsSuccess(data);
                }

            }
        });

    }

    @Override
    public void postFollowDesigner(HashMap<String, String> params, final BaseDataBridge.DesignerDetailsBridge bridge) {
        NetWorkRequest.FollowDesigner(params, new BaseSubscriber<BaseBean<DesignCollectBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Follow errors are passed through whole, as in the details request.
                bridge.FollowDesignerError(e);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<DesignCollectBean> mdata) {
                super.onNext(mdata);
                // A non-200 status is dropped without any bridge call, as in getDesignerDetails.
                if(mdata.getStatus()==200){
                    DesignCollectBean data = mdata.getData();
                    bridge.FollowDesignerSuccess(data);
                }
            }
        });
    }

    @Override
    public void orderDetailByGet(HashMap<String, String> params, final BaseDataBridge.DesignerDetailsBridge bridge) {

        NetWorkRequest.getOrderDetail(params, new BaseSubscriber<BaseBean<NBeanOrderDetails>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a timeout is reported here, with the fixed network-error message and code
                // 500; other errors reach no bridge method.
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "500");
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanOrderDetails> data) {
                super.onNext(data);
                bridge.orderDatailSuccess(data);

            }
        });

    }

    @Override
    public void tenpackage(HashMap<String, String> params, final BaseDataBridge.DesignerDetailsBridge bridge) {

        NetWorkRequest.postTenPacReservation(params, new BaseSubscriber<BaseBean<NBeanReservation>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    // A timeout is reported with the exception text and code 0. orderDetailByGet
                    // uses a fixed message and 500 instead, so the timeout code differs between
                    // two calls on the same bridge.
                    bridge.addFailureResponseBody(e.toString(), "0");
                }

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<NBeanReservation> data) {
                super.onNext(data);
                // The wrapper goes on without a status check, so the bridge receives whatever
                // status the server returns.
                bridge.reservationSuccess(data);

            }
        });

    }


}
