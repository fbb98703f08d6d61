/*
 * Posts the params to fetch the QcodeConfigBean configuration and passes the wrapped result to the
 * CouponsWebBridge through qcodeConfigResult. A socket timeout becomes a fixed network-error
 * failure with code "0".
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.QcodeConfigBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class CouponsWebModelImpl implements BaseModel.CouponsWebModel {

    @Override
    public void getQcodeConfig(HashMap<String, String> params, BaseDataBridge.CouponsWebBridge bridge) {
        // Although the method is named get, the request it makes is a POST.
        NetWorkRequest.postQCodeConfigureInfo(params, new BaseSubscriber<BaseBean<QcodeConfigBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<QcodeConfigBean> data) {
                super.onNext(data);
                // The BaseBean is forwarded without a status check, so replies the server marks as
                // failed also arrive at qcodeConfigResult.
                bridge.qcodeConfigResult(data);
            }
        });
    }
}
