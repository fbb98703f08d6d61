/*
 * Backs the confirm-acceptance step with two calls that share one ConfirmAcceptanceBridge: one
 * loads segment items and passes the wrapped list on, the other posts an order evaluation and
 * passes the raw ResponseBody on. Each method starts its own asynchronous request, so the results
 * may arrive in either order, and the methods share no state.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.SegmentBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * Loads segment items and posts an order evaluation. Only timeouts of the load, and any error of
 * the evaluation, are reported as failures.
 */
public class ConfirmAcceptanceModleImpl implements BaseModel.ConfirmAcceptanceModle {
    @Override
    public void segmentItemsByGet(HashMap<String, String> mParams, BaseDataBridge.ConfirmAcceptanceBridge bridge) {
        // This is the same getSegmentItems request that AcceptanceModelImpl sends, but here the
        // wrapper goes to segmentItemListSuccess.
        NetWorkRequest.getSegmentItems(mParams, new BaseSubscriber<BaseBean<SegmentBean>>() {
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
            public void onNext(BaseBean<SegmentBean> responseBody) {
                super.onNext(responseBody);
                bridge.segmentItemListSuccess(responseBody);
            }
        });
    }

    @Override
    public void orderEvaluationByPost(HashMap<String, String> mParams, BaseDataBridge.ConfirmAcceptanceBridge bridge) {
        NetWorkRequest.postOrderEvaluation(mParams, new BaseSubscriber<ResponseBody>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                } else {
                    // Both branches send the same message and code, so the bridge cannot tell a
                    // timeout from any other error on this call.
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            // Empty override, so the base subscriber's onCompleted does not run.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                // The body is neither read nor closed here; parsing it is up to the bridge.
                bridge.orderEvaluationSuccess(responseBody);
            }
        });
    }
}
