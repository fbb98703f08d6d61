/*
 * Sends a free-appointment reservation and looks up a settings entry by alias, passing each result
 * to a FreeAppointmentBridge. Both methods wrap NetWorkRequest calls in anonymous BaseSubscribers.
 * The settings lookup reports success and failure through the same settingDetailSuccess callback,
 * and the two are told apart only by the bean's status.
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

public class FreeAppointmentModelImpl implements BaseModel.FreeAppointmentModel {
    @Override
    public void reservationApplicationByPost(HashMap<String, String> params, final BaseDataBridge.FreeAppointmentBridge bridge) {
        NetWorkRequest.postReservationApplication(params, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a socket timeout is reported, as "网络异常" with code "0". Other throwables go
                // only to super.onError.
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                // The NetWorkResult is forwarded without any status check.
                bridge.reservationApplicationSuccess(netWorkResult);
            }
        });
    }

    @Override
    public void settingDetailByPost(String params, final BaseDataBridge.FreeAppointmentBridge bridge) {
        // The single alias string becomes the only request parameter, under the key "alias".
        HashMap<String, String> map = new HashMap<>();
        map.put("alias",params);
        NetWorkRequest.postSettingsDetailInfo(map, new BaseSubscriber<BaseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The bean built here with status 0 is handed to the bridge, so on error the
                // caller sees the failure.
                BaseBean<String> base = new BaseBean<>();
                base.setStatus(0);
                bridge.settingDetailSuccess(base);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<String> baseBean) {
                super.onNext(baseBean);
                // The server bean is forwarded unchanged, so a reply whose own status is 0 looks
                // the same to the bridge as the error path.
                bridge.settingDetailSuccess(baseBean);
            }
        });
    }
}
