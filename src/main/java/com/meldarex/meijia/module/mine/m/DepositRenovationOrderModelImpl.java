/*
 * Looks up the branches for a city from the params. When the wrapper status is 200, it passes the
 * list to the contract's DepositRenovationOrderBridge; any other status sends the server message
 * and status text to addFailureResponseBody.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BranchBean;
import com.meldarex.meijia.module.mine.contract.DepositRenovationOrderContract;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;
import java.util.List;

public class DepositRenovationOrderModelImpl implements DepositRenovationOrderContract.DepositRenovationOrderModel {
    @Override
    public void getBranchByCityId(HashMap<String, String> params, DepositRenovationOrderContract.DepositRenovationOrderBridge bridge) {
        NetWorkRequest.getBranchByCityId(params, new BaseSubscriber<BaseBean<List<BranchBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every error is reported, timeouts included, with e.toString() as the message
                // (the exception class name plus its message, if any) and code "0".
                bridge.addFailureResponseBody(e.toString(), "0");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<List<BranchBean>> data) {
                super.onNext(data);
                if (data.getStatus() == 200) {
                    // The list is passed on as it is; whether it is empty is not checked here.
                    bridge.branchInforSuccess(data.getData());
                } else {
                    bridge.addFailureResponseBody(data.getMessage(), data.getStatus() + "");
                }
            }
        });
    }
}
