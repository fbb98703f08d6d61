/*
 * Loads the reward help entries and hands them to the bridge. The request carries only the common
 * parameters built from the application instance. A 200 response delivers the list inside the
 * bean. Another status reports the server message with the status as a string. Errors other than a
 * timeout are not passed on.
 */
package com.meldarex.meijia.module.mine.m;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanRewardInstruction;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.MJBangApp;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.Tool;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

public class RewardInstructionModelImpl implements BaseModel.RewardInstructionModel {

    @Override
    public void getRewardHelp(final BaseDataBridge.RewardInstructionBridge bridge) {
        // The parameters come solely from Tool's common map for the app instance, so the caller
        // supplies nothing for this request.
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(MJBangApp.getInstance());
        NetWorkRequest.getRewardHelp(mParams, new BaseSubscriber<BaseBean<List<NBeanRewardInstruction>>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof SocketTimeoutException) {
                    bridge.addFailureResponseBody("网络异常","0");
                }
            }

            @Override
            public void onCompleted() { }

            @Override
            public void onNext(BaseBean<List<NBeanRewardInstruction>> bean) {
                super.onNext(bean);
                if (bean.getStatus() == 200) {
                    bridge.rewardHelpSuccess(bean.getData());
                } else {
                    // The status is turned into text with + "" because the failure callback takes
                    // the code as a String, as the literal "0" for timeouts shows.
                    bridge.addFailureResponseBody(bean.getMessage(), bean.getStatus() + "");
                }
            }
        });
    }

}
