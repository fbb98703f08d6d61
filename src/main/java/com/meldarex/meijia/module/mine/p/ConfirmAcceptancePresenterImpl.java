/*
 * Drives the confirm-acceptance screen with two requests: getData loads the items of one segment
 * of an order, and orderEvaluation posts an evaluation request for the order. Each request builds
 * the common request map from the caller's context and adds its ids. It then passes this presenter
 * to the model as callback. segmentItemListSuccess and orderEvaluationSuccess forward the replies
 * to the view, and addFailureResponseBody forwards failures with message and code.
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
import com.meldarex.meijia.module.mine.m.ConfirmAcceptanceModleImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class ConfirmAcceptancePresenterImpl extends BasePresenterImpl<BaseView.ConfirmAcceptanceView> implements BasePresenter.ConfirmAcceptancePresenter, BaseDataBridge.ConfirmAcceptanceBridge {

    /**
     * One model per presenter, shared by both requests.
     */
    private BaseModel.ConfirmAcceptanceModle confirmAcceptanceModle = new ConfirmAcceptanceModleImpl();

    public ConfirmAcceptancePresenterImpl(BaseView.ConfirmAcceptanceView mView) {
        super(mView);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }

    @Override
    public void segmentItemListSuccess(BaseBean<SegmentBean> responseBody) {
       ((BaseView.ConfirmAcceptanceView) view).segmentItemListInforResult(responseBody);
    }

    @Override
    public void orderEvaluationSuccess(ResponseBody responseBody) {
        view.orderEvaluationResult(responseBody);
    }

    @Override
    public void getData(Context context, String orderId, long segmentId) {
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(context);
        mParams.put("order_id", orderId);
        // segmentId arrives as a long and is turned into decimal text, e.g. 7 becomes "7"; the
        // acceptance presenter takes its segment_id as a String instead.
        mParams.put("segment_id", segmentId+"");
        confirmAcceptanceModle.segmentItemsByGet(mParams, this);
    }

    @Override
    public void orderEvaluation(Context context, String orderId) {
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(context);
        mParams.put("order_id", orderId);
        confirmAcceptanceModle.orderEvaluationByPost(mParams, this);
    }
}
