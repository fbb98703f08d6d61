/*
 * Requests one page of the partner list, using page and pageSize as given, and passes the returned
 * BeanConsultionPagerReturn to the ConsultIndexBridge. A socket timeout is reported instead as a
 * fixed network-error failure with code "0".
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BeanConsultionPagerReturn;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;

public class ConsultIndexModelImpl implements BaseModel.ConsultIndexModel {
    @Override
    public void getPartnerList(int page, int pageSize, BaseDataBridge.ConsultIndexBridge bridge) {
        // page and pageSize are passed through unchecked, so their base and allowed range are
        // whatever getPartnerList expects.
        NetWorkRequest.getPartnerList(page, pageSize, new BaseSubscriber<BeanConsultionPagerReturn>() {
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
            public void onNext(BeanConsultionPagerReturn beanConsultionPagerReturn) {
                super.onNext(beanConsultionPagerReturn);
                // Delivered without a status check; only a timeout reaches the bridge as a
                // failure.
                bridge.getPartnerListSuccess(beanConsultionPagerReturn);
            }
        });

    }
}
