/*
 * Runs two independent requests for stage evaluation: it posts a segment as complete and it loads
 * segment data. The completion request always ends in commitSegmentComplete, carrying the server's
 * status and message on a reply, or -1 and a fixed failure message on an error, so the bridge
 * handles both outcomes in one callback. Segment data is unwrapped only when the status is 200;
 * any other status or a thrown error goes to segementDataFail.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.NStageStandardReturn;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;

import java.util.HashMap;

public class DecorateLiveStageEvalutionModelImpl implements BaseModel.DecorateLiveStageEvalutionModel {


    @Override
    public void postSegmentComplete(HashMap<String, String> params, BaseDataBridge.DecorateLiveStageEvalutionBridge bridge) {
        NetWorkRequest.postSegmentComplete(params, new BaseSubscriber<NetWorkResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Errors reuse the reply callback with status -1, so the bridge has to compare the
                // status rather than rely on which callback ran.
                bridge.commitSegmentComplete(-1, "服务请求失败");
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NetWorkResult netWorkResult) {
                super.onNext(netWorkResult);
                // The server's status goes through unchecked; a 200 and a 500 both arrive here.
                bridge.commitSegmentComplete(netWorkResult.status, netWorkResult.message);
            }
        });

    }

    @Override
    public void getSegmentDatas(HashMap<String, String> param, BaseDataBridge.DecorateLiveStageEvalutionBridge bridge) {
        NetWorkRequest.getSegmentData(param, new BaseSubscriber<NStageStandardReturn>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A thrown error and a non-200 status share this callback, which carries no
                // detail.
                bridge.segementDataFail();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(NStageStandardReturn nStageStandardReturn) {
                super.onNext(nStageStandardReturn);
                // status is read as a public field; only exactly 200 passes
                // nStageStandardReturn.data on, so for example 201 goes to segementDataFail.
                if (nStageStandardReturn.status == 200) {
                    bridge.segementSuccess(nStageStandardReturn.data);
                } else {
                    bridge.segementDataFail();
                }

            }
        });
    }


}
