/*
 * Loads the phase evaluation rules and submits an evaluation, each as an independent asynchronous
 * request whose reply goes to the same bridge. Both unwrap the envelope on status 200 and
 * otherwise report the server message with the status as the code. They differ on errors: the
 * rules load reports only socket timeouts, while the submission reports every error as "网络异常" with
 * code "0".
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanRewardInfo;
import com.meldarex.meijia.module.Bean.NBeanRewardResultInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.net.SocketTimeoutException;
import java.util.HashMap;

public class PhaseEvaluationModelImpl implements BaseModel.PhaseEvaluationModel {

    @Override
    public void getPhaseEvaluationRules(HashMap<String, String> params, final BaseDataBridge.PhaseEvaluationBridge bridge) {
        NetWorkRequest.getRewardsInfor(params, new BaseSubscriber<BaseBean<NBeanRewardInfo>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only timeouts produce a failure here; other errors give no bridge call.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanRewardInfo> responseBody) {
                super.onNext(responseBody);
                if (responseBody.getStatus() == 200){
                    // On status 200 only the NBeanRewardInfo payload goes to evaluationRules.
                    bridge.evaluationRules(responseBody.getData());
                }else {
                    bridge.addFailureResponseBody(responseBody.getMessage(), "" + responseBody.getStatus());
                }
            }
        });
    }

    /** 提交评价 */
    @Override
    public void postSumbitEaluation(HashMap<String, String> params, final BaseDataBridge.PhaseEvaluationBridge bridge) {
        NetWorkRequest.postCommitReward(params, new BaseSubscriber<BaseBean<NBeanRewardResultInfo>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both branches make the same call, so any error, timeout or not, yields "网络异常"
                // with code "0".
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                } else {
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<NBeanRewardResultInfo> responseBody) {
                super.onNext(responseBody);
                if (responseBody.getStatus() == 200){
                    // The id is turned into a string by concatenation with an empty string, so 57
                    // becomes "57"; the payload is dereferenced, so a 200 reply needs data
                    // present.
                    bridge.evaluationSuccess(responseBody.getData().id + "");
                }else {
                    bridge.addFailureResponseBody(responseBody.getMessage(), "" + responseBody.getStatus());
                }
            }
        });
    }
}
