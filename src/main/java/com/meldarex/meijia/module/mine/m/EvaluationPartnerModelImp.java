/*
 * Makes three independent POST requests for partner evaluation: sharing coupons, a new-user coupon
 * request, and committing an evaluation built from params. Each reply's NetWorkResult goes to its
 * own bridge success method without a status check. The two coupon calls report no errors to the
 * bridge, while the evaluation commit reports every error as a fixed network-error failure with
 * code "0".
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class EvaluationPartnerModelImp implements BaseModel.EvaluationPartnerModel {

    @Override
    public void postShareCoupons(BaseDataBridge.EvaluationPartnerBridge bridge) {
        // No params are sent; the request takes only the subscriber.
        NetWorkRequest.postShareCoupons(new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                // The bridge is not told of errors here, so a failed share leaves it without any
                // callback.
                super.onError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                bridge.shareCouponsSuccess(netWorkResult);
            }
        });
    }

    @Override
    public void postGetNewUser(BaseDataBridge.EvaluationPartnerBridge bridge) {
        NetWorkRequest.postgetNewUserByCoupon(new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                // As with sharing, errors stay in the base subscriber and never reach the bridge.
                super.onError(e);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                // The reply to postgetNewUserByCoupon reaches the bridge through
                // share500NewCouponsSuccess.
                bridge.share500NewCouponsSuccess(netWorkResult);
            }
        });
    }

    @Override
    public void commitEvaluation(HashMap<String, String> params, BaseDataBridge.EvaluationPartnerBridge bridge) {
        NetWorkRequest.postCommitEvaluation(params, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Any error on the evaluation commit, a timeout included, is reported as a failure.
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常", "0");
                } else {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                // Forwarded unchecked; the bridge must read the status to tell success from a
                // server-side refusal.
                bridge.commitEvaluationSuccess(netWorkResult);
            }
        });
    }
}
