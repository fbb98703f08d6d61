/*
 * Backs the cashier screen with three requests: a settings lookup from caller-supplied params, and
 * the payment details for Alipay and for WeiXin. Each forwards the whole BaseBean to its own
 * result callback without checking the status. Each reports only a SocketTimeoutException as a
 * failure, using the same message and code "0". The two pay methods differ only in endpoint and
 * callback, so the caller picks a channel by calling the matching one.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanPayInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class UserCashierModelImpl implements BaseModel.UserCashierModel{

    @Override
    public void settingDetailByPost(HashMap<String, String> params, final BaseDataBridge.UserCashierBridge bridge) {
        // Unlike the alias-based settings lookups, the params come entirely from the caller, and
        // errors other than timeouts produce no bridge call.
        NetWorkRequest.postSettingsDetailInfo(params, new BaseSubscriber<BaseBean<String>>() {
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
            public void onNext(BaseBean<String> bean) {
                super.onNext(bean);
                bridge.settingDetailResult(bean);
            }
        });

    }

    @Override
    public void globalAlipayPayInforByGet(HashMap<String,String> params, final BaseDataBridge.UserCashierBridge bridge) {
        NetWorkRequest.getGlobalPayInforByAlipay(params,new BaseSubscriber<BaseBean<BeanPayInfo>>() {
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
            public void onNext(BaseBean<BeanPayInfo> validOrderCodeResult) {
                super.onNext(validOrderCodeResult);
                // The response is forwarded whatever its status, so a failed pay-info request also
                // arrives through globalAlipayPayInforResult.
                bridge.globalAlipayPayInforResult(validOrderCodeResult);
            }
        });

    }

    @Override
    public void globalWeiXinPayInforByGet(HashMap<String,String> params, final BaseDataBridge.UserCashierBridge bridge) {
        NetWorkRequest.getGlobalPayInforByWeiXin(params,new BaseSubscriber<BaseBean<BeanPayInfo>>() {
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
            public void onNext(BaseBean<BeanPayInfo> validOrderCodeResult) {
                super.onNext(validOrderCodeResult);
                // The WeiXin response goes to globalAlipayPayWeiXinResult, a callback separate
                // from the Alipay one, so the bridge can tell the two channels apart.
                bridge.globalAlipayPayWeiXinResult(validOrderCodeResult);
            }
        });

    }
}
