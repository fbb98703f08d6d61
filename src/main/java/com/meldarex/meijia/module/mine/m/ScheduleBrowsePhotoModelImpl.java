/*
 * Sends a reservation application and looks up a settings entry by alias for the schedule photo
 * screen. The reservation result is passed to the bridge unchecked, and only timeouts are reported
 * as failures. The settings lookup always ends in settingDetailSuccess. A response bean is
 * forwarded as received, and any error becomes a bean with status 0, so the bridge has to tell
 * success from failure by the status.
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

public class ScheduleBrowsePhotoModelImpl implements BaseModel.ScheduleBrowsePhotoModel {

    @Override
    public void reservationApplicationByPost(HashMap<String, String> params, final BaseDataBridge.ScheduleBrowsePhotoBridge bridge) {
        NetWorkRequest.postReservationApplication(params, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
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
                // Any server status, including a rejection, reaches reservationApplicationSuccess,
                // so judging the outcome falls to the bridge.
                bridge.reservationApplicationSuccess(reservationApplicationResult);
            }
        });
    }

    @Override
    public void settingDetailByPost(String alias, final BaseDataBridge.ScheduleBrowsePhotoBridge bridge) {
        // The map holds only the alias; no common request fields are added to it.
        HashMap<String, String> params = new HashMap<>();
        params.put("alias", alias);
        NetWorkRequest.postSettingsDetailInfo(params, new BaseSubscriber<BaseBean<String>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // This bean is built and given status 0 and passed on, so the view sees the failure.
                BaseBean<String> responseBean = new BaseBean<>();
                // Data is never set on this bean, so only its status carries meaning.
                responseBean.setStatus(0);
                bridge.settingDetailSuccess(responseBean);
            }

            @Override
            public void onCompleted() { }

            @Override
            public void onNext(BaseBean<String> bean) {
                super.onNext(bean);
                bridge.settingDetailSuccess(bean);
            }
        });
    }
}
