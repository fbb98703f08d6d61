/*
 * Fetches the neighborhood circle list and passes it to a NeighborCycleBridge. Every error, not
 * only a timeout, is reported with the fixed message "网络异常" and code "0". A reply is forwarded
 * whole, with no status check.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanNeightborCycle;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;
import java.util.List;

public class NeighborCycleModelImpl implements BaseModel.NeighborCycleModel {
    @Override
    public void neighborhoodCircleByGet(HashMap<String, String> params, final BaseDataBridge.NeighborCycleBridge bridge) {
        NetWorkRequest.getNeighborhoodCircle(params, new BaseSubscriber<BaseBean<List<BeanNeightborCycle>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The same network-error message is sent whatever kind of throwable arrived.
                bridge.addFailureResponseBody("网络异常","0");
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<List<BeanNeightborCycle>> responseBody) {
                super.onNext(responseBody);
                // The list stays wrapped in its BaseBean, so the bridge reads the status and data
                // itself.
                bridge.neighborhoodCircleResult(responseBody);
            }
        });
    }
}
