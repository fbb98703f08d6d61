/*
 * Fetches the evaluation details for one segment of an order, identified by order id and segment
 * id, and gives the view the result or an error. The two ids are added to the common request map.
 * The model sends the request with this presenter as the bridge, and rewardDetailResult or
 * addFailureResponseBody forwards the answer unchanged.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.SegmentBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.PhaseEvaluationResultModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class PhaseEvaluationResultPresenterImpl extends BasePresenterImpl<BaseView.PhaseEvaluationResultView>
        implements BaseDataBridge.PhaseEvaluationResultBridge, BasePresenter.PhaseEvaluationResultPresenter {

    private BaseModel.PhaseEvaluationResultModel phaseEvaluationResultModel = new PhaseEvaluationResultModelImpl();

    private Context mContext;

    public PhaseEvaluationResultPresenterImpl(BaseView.PhaseEvaluationResultView view, Context context) {
        super(view);
        mContext = context;
    }

    //获取阶段评价详情
    @Override
    public void getPhaseEvaluationResult(String orderId, String segmentId) {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // Both ids are put in as given, so a null id is kept as a null map value.
        map.put("order_id", orderId);
        map.put("segment_id", segmentId);
        // The answer comes back as a SegmentBean wrapped in BaseBean through rewardDetailResult.
        phaseEvaluationResultModel.getRewardDetailsById(map, this);
    }


    @Override
    public void rewardDetailResult(BaseBean<SegmentBean> responseBody) {
        view.rewardDetailResult(responseBody);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        // Server error text and code go to the view as received.
        view.onFailureResponseBody(errMsg, errCode);
    }
}
