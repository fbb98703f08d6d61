/*
 * Connects an acceptance screen to its model. Each of the three request methods builds the common
 * request map from the caller's context and adds order and segment or item ids. It then hands the
 * map to the model, passing this presenter as the callback bridge. The model answers through the
 * result methods, which forward each reply unchanged to the view held by the base class, and any
 * request failure arrives through addFailureResponseBody.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NetWorkResult;
import com.meldarex.meijia.module.Bean.SegmentBean;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.AcceptanceModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class AcceptancePresenterImpl extends BasePresenterImpl<BaseView.AcceptanceView> implements BasePresenter.AcceptancePresenter, BaseDataBridge.AcceptanceBridge {

    /**
     * One model per presenter, reused for every request made through this instance.
     */
    private BaseModel.AcceptanceModel acceptanceModel = new AcceptanceModelImpl();

    public AcceptancePresenterImpl(BaseView.AcceptanceView mView) {
        super(mView);
    }

    /**
     * The view is cast to AcceptanceView only here, to reach getSegmentInforResult.
     */
    @Override
    public void getSegmentInforReslut(BaseBean<SegmentBean> responseBody) {
        ((BaseView.AcceptanceView)view).getSegmentInforResult(responseBody);
    }

    @Override
    public void postCheckItemSegmentResult(ResponseBody responseBody) {
        view.postCheckItemSegmentResult(responseBody);
    }

    @Override
    public void acceptanceAllResult(NetWorkResult netWorkResult, String segmentId) {
        view.postAcceptanceAllResult(netWorkResult,segmentId);
    }

    @Override
    public void getSegmentInfor(String order_id, String segment_id, Context context) {
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(context);
        mParams.put("order_id", order_id);
        mParams.put("segment_id", segment_id);
        acceptanceModel.segmentInforByGet(mParams, this);
    }

    @Override
    public void postCheckItemSegment(String orderid, long itemid, Context context) {
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(context);
        mParams.put("order_id", orderid);
        // The long item id becomes decimal text for the string map, e.g. 42 becomes "42".
        mParams.put("item_id", itemid + "");
        acceptanceModel.checkItemSegmentByPost(mParams, this);
    }

    @Override
    public void postAcceptanceAll(String order_id, String segment_id, Context context, String segmentId) {
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(context);
        mParams.put("order_id", order_id);
        mParams.put("segment_id", segment_id);
        acceptanceModel.acceptanceAllByPost(mParams, this, segmentId);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);
    }
}
