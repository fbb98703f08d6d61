/*
 * Fetches account details for a transfer and routes them to the contract bridge. A 200 response
 * hands over just the AccountMsg data. Any other status reports the server message with the status
 * as text. A timeout reports the fixed network-error message with code "0", and other errors are
 * not passed on.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.AccountMsg;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.mine.contract.TransferAccountsContract;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class TransferAccountsModelImpl implements TransferAccountsContract.TransferAccountsModel {

    @Override
    public void getAccountMsg(HashMap<String, String> params, final TransferAccountsContract.TransferAccountsBridge bridge) {
        NetWorkRequest.getAccountMsg(params, new BaseSubscriber<BaseBean<AccountMsg>>() {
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
            public void onNext(BaseBean<AccountMsg> bean) {
                super.onNext(bean);
                if (bean.getStatus() == 200) {
                    bridge.accountMsgSuccess(bean.getData());
                } else {
                    // For example, a status of 401 reaches the bridge as the server message with
                    // code "401".
                    bridge.addFailureResponseBody(bean.getMessage(), bean.getStatus()+"");
                }
            }
        });
    }
}
