/*
 * Fetches reward details by id through the segment items request and hands the whole envelope,
 * unchecked, to the bridge.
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

public class PhaseEvaluationResultModelImpl implements BaseModel.PhaseEvaluationResultModel {

    @Override
    public void getRewardDetailsById(HashMap<String, String> params, final BaseDataBridge.PhaseEvaluationResultBridge bridge) {
        NetWorkRequest.getSegmentItems(params, new BaseSubscriber<BaseBean<SegmentBean>>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Only a socket timeout is reported, as "网络异常" with code "0"; other errors end
                // with no bridge call.
                if (e instanceof SocketTimeoutException){
                    bridge.addFailureResponseBody("网络异常", "0");
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(BaseBean<SegmentBean> responseBody) {
                super.onNext(responseBody);
                // No status check is made, so rewardDetailResult also receives non-200 envelopes
                // and must read the status itself.
                bridge.rewardDetailResult(responseBody);
            }
        });
    }
}
