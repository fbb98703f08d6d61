/*
 * Fetches the contract list and sends each reply to one of two bridge callbacks, chosen by
 * envelope status.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanContract;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

/**
 * 动销合同列表Model层相关接口实现
 */
public class OrderListModelImpl implements BaseModel.OrderListModel {

    /**
     * 获取动销合同列表
     */
    @Override
    public void contractsListByGet(HashMap<String, String> params, final BaseDataBridge.OrderListBridge bridge) {
        // The request is asynchronous, so the method returns before any bridge callback fires.
        NetWorkRequest.getContractsList(params, new BaseSubscriber<BaseBean<List<BeanContract>>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a socket timeout becomes a failure with "网络异常" and code "0"; other errors
                // end without a bridge call.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<List<BeanContract>> data) {
                super.onNext(data);
                // Status 200 passes the whole envelope to contractsListResult; any other status
                // becomes a failure with the server message and the status as a string, so 401
                // gives code "401".
                if (data.getStatus() == 200){
                    bridge.contractsListResult(data);
                }else {
                    bridge.addFailureResponseBody(data.getMessage(), "" + data.getStatus());
                }
            }
        });
    }
}
