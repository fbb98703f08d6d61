/*
 * Sends three segment-acceptance requests through NetWorkRequest and passes each outcome to the
 * caller's AcceptanceBridge: it fetches segment items, posts a checked segment item and posts a
 * whole-segment completion. Each request gets its own anonymous BaseSubscriber. That subscriber
 * forwards the reply in onNext and reports a fixed network-error message with code "0" when the
 * socket times out. The class keeps no state between calls, so the three methods can be called in
 * any order, and each result arrives asynchronously through the bridge.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.Bean.SegmentBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class AcceptanceModelImpl implements BaseModel.AcceptanceModel {
    @Override
    public void segmentInforByGet(HashMap<String, String> params, BaseDataBridge.AcceptanceBridge bridge) {
        NetWorkRequest.getSegmentItems(params, new BaseSubscriber<BaseBean<SegmentBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a socket timeout is passed to the bridge; any other error stops after the
                // base subscriber's handling, and this request then produces no bridge callback at
                // all.
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            // Empty override, so the base subscriber's onCompleted never runs; results reach the
            // bridge only through onNext.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<SegmentBean> responseBody) {
                super.onNext(responseBody);
                // The wrapped reply is forwarded without a status check, so the bridge has to
                // judge success itself.
                bridge.getSegmentInforReslut(responseBody);
            }
        });
    }

    @Override
    public void checkItemSegmentByPost(HashMap<String, String> params, BaseDataBridge.AcceptanceBridge bridge) {
        NetWorkRequest.postCheckItemSegment(params, new BaseSubscriber<ResponseBody>() {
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
            public void onNext(ResponseBody responseBody) {
                super.onNext(responseBody);
                // The raw body is neither read nor closed here; the bridge receives it as it is.
                bridge.postCheckItemSegmentResult(responseBody);
            }
        });
    }

    @Override
    public void acceptanceAllByPost(HashMap<String, String> params, BaseDataBridge.AcceptanceBridge bridge, final String type) {
        // This uses the same postSegmentComplete request as DecorateLiveStageEvalutionModelImpl.
        // type is not sent to the server: the subscriber captures it and hands it back unchanged
        // alongside the result.
        NetWorkRequest.postSegmentComplete(params, new BaseSubscriber<NetWorkResult>() {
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
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                bridge.acceptanceAllResult(netWorkResult, type);
            }
        });
    }
}
