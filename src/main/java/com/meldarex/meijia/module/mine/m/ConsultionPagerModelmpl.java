/*
 * Asks the server whether the user with the given hx_id is online and passes the NetWorkInfo reply
 * to the ConsultionPagerBridge. A socket timeout becomes a fixed network-error failure with code
 * "0".
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.NetWorkInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;

public class ConsultionPagerModelmpl implements BaseModel.ConsultionPagerModel {
    @Override
    public void postCheckOnlineByHxId(String hx_id, BaseDataBridge.ConsultionPagerBridge bridge) {
        // hx_id goes into the request as given; a null or empty id is not checked here.
        NetWorkRequest.postCheckOnline(hx_id, new BaseSubscriber<NetWorkInfo>() {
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

            // The parameter is a NetWorkInfo, whatever its name suggests, and it is forwarded
            // whole.
            @Override
            public void onNext(NetWorkInfo netWorkResult) {
                super.onNext(netWorkResult);
                bridge.postCheckOnlineSuccess(netWorkResult);
            }
        });

    }
}
