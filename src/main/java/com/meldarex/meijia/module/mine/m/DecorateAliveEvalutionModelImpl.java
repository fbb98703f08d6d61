/*
 * Posts a comment for a segment and reports the outcome to the DecorateAliveEvalutionBridge. A
 * reply is passed on as its status and message through commitResult, and a failed request becomes
 * a fixed network-error failure with code "0".
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class DecorateAliveEvalutionModelImpl implements BaseModel.DecorateAliveEvalutionModel {

    @Override
    public void commitSegmentComment(HashMap<String, String> params, BaseDataBridge.DecorateAliveEvalutionBridge bridge) {
        // Only the status and message fields of the NetWorkResult leave this class; the rest of
        // the reply is dropped.
        NetWorkRequest.postSegmentComment(params, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                } else {
                    // Both branches are identical, so a timeout and any other error give the
                    // bridge the same message and code.
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            // Empty override, so the base subscriber's onCompleted does not run.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                // status and message are forwarded raw, so the bridge has to judge success.
                // Errors of any kind are reported through addFailureResponseBody.
                bridge.commitResult(netWorkResult.status,netWorkResult.message);
            }
        });

    }
}
