/*
 * Two comment submissions share one pattern: the params map goes to its endpoint unchanged, and
 * the NetWorkResult goes to the matching success callback whatever status it holds. Segment
 * comments end in requestEvaluationSuccess and order comments in orderEvaluationSuccess. Both
 * failure paths send the same network-error message with code "0", whether or not the cause is a
 * timeout.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

/**
 * Model that posts segment and order comments; every error is reported as a failure.
 */
public class StageEvaluationModelImpl implements BaseModel.StageEvaluationModel {

    @Override
    public void requestEvaluationByPost(HashMap<String, String> mParams, final BaseDataBridge.StageEvaluationBridge bridge) {
        // mParams is sent as given and this model adds no common fields, so everything the request
        // needs comes from the caller.
        NetWorkRequest.postSegmentComment(mParams, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常","0");
                } else {
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(NetWorkResult commentFeedBack) {
                super.onNext(commentFeedBack);
                // No status check happens here, so a rejected comment still arrives through
                // requestEvaluationSuccess.
                bridge.requestEvaluationSuccess(commentFeedBack);
            }
        });
    }

    @Override
    public void orderEvaluationByPost(HashMap<String, String> mParams, final BaseDataBridge.StageEvaluationBridge bridge) {
        NetWorkRequest.postOrderComment(mParams, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常","0");
                } else {
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                // As with segment comments, the result goes on unchecked and the bridge receives
                // whatever status the server sent.
                bridge.orderEvaluationSuccess(netWorkResult);
            }
        });
    }
}
