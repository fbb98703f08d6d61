/*
 * Fetches one page of goods packages for the reserve-style screen and hands the raw response to
 * the bridge. The request runs through NetWorkRequest with an anonymous BaseSubscriber. onNext
 * passes the whole BaseBean on without reading its status. onError reports to the bridge only when
 * the failure is a SocketTimeoutException.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanGoodsPackage;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.List;

public class ReserveStyleModelImpl implements BaseModel.ReserveStyleModel {

    @Override
    public void getGoodsPackageList(int page, int limit, final BaseDataBridge.ReserveStyleBridge bridge) {
        // page and limit go to the request unchanged, so this model applies no paging rules of its
        // own.
        NetWorkRequest.getGoodsPackageList(page, limit, new BaseSubscriber<BaseBean<List<BeanGoodsPackage>>>() {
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
            public void onNext(BaseBean<List<BeanGoodsPackage>> list) {
                super.onNext(list);
                // A non-200 status also arrives here, so goodPackageSuccess receives the bean
                // exactly as the server returned it.
                bridge.goodPackageSuccess(list);
            }
        });
    }
}
