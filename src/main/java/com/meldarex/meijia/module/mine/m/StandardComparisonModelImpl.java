/*
 * Serves the standard comparison screen with the same two requests as the schedule photo model:
 * posting a reservation application and fetching a settings value by alias. Reservation results
 * reach the bridge without a status check, and only timeouts are reported as failures. The
 * settings call hands the bridge a BaseBean in every case, either the server's bean or a status-0
 * bean on error, so the caller branches on the status.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class StandardComparisonModelImpl implements BaseModel.StandardComparisonModel {

    @Override
    public void reservationApplicationByPost(HashMap<String, String> params, final BaseDataBridge.StandardComparisonBridge bridge) {
        NetWorkRequest.postReservationApplication(params, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors other than SocketTimeoutException go no further than the superclass
                // handler, so the bridge hears nothing for them.
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(NetWorkResult reservationApplicationResult) {
                super.onNext(reservationApplicationResult);
                bridge.reservationApplicationSuccess(reservationApplicationResult);
            }
        });
    }

    @Override
    public void settingDetailByPost(String alias, final BaseDataBridge.StandardComparisonBridge bridge) {
        HashMap<String, String> params = new HashMap<>();
        // A fresh map holding only the alias is built on each call, so no caller map is shared or
        // changed.
        params.put("alias", alias);
        NetWorkRequest.postSettingsDetailInfo(params, new BaseSubscriber<BaseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The status-0 bean is passed on, so an error in the settings lookup reaches the
                // bridge.
                BaseBean<String> responseBean = new BaseBean<>();
                responseBean.setStatus(0);
                bridge.settingDetailSuccess(responseBean);
            }

            @Override
            public void onCompleted() { }

            @Override
            public void onNext(BaseBean<String> bean) {
                super.onNext(bean);
                // A non-200 server status and the error case both arrive through this one
                // callback.
                bridge.settingDetailSuccess(bean);
            }
        });

    }
}
