/*
 * Loads the user's wallet and the wallet activity list with caller-supplied parameters. Both
 * results go to the same MyWalletBridge through separate callbacks. Each response is forwarded
 * whole, leaving status checks to the bridge.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanMyWallet;
import com.meldarex.meijia.module.Bean.WalletActivityBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

public class MyWalletModelImpl implements BaseModel.MyWalletModel {
    @Override
    public void userWalletByGet(HashMap<String, String> params, final BaseDataBridge.MyWalletBridge bridge) {
        NetWorkRequest.getUserWallet(params, new BaseSubscriber<BaseBean<BeanMyWallet>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a timeout is reported, as "网络异常" with code "0". Other throwables go only to
                // super.onError.
                if(e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<BeanMyWallet> responseBody) {
                super.onNext(responseBody);
                // The wallet bean is passed on unchanged, whatever status it carries.
                bridge.userWalletResult(responseBody);
            }
        });
    }

    @Override
    public void getMJActivity(HashMap<String, String> params, final BaseDataBridge.MyWalletBridge bridge) {
        NetWorkRequest.getWalletPrize(params, new BaseSubscriber<BaseBean<List<WalletActivityBean>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if(e instanceof SocketTimeoutException){
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(BaseBean<List<WalletActivityBean>> responseBody) {
                super.onNext(responseBody);
                 // Activity results arrive through walletActivity, separately from
                 // userWalletResult, so the two independent requests can complete in either order.
                 bridge.walletActivity(responseBody);
            }
        });
    }
}
