/*
 * Supports stage evaluation of an order: segmentDatas loads the standards for a segment, and
 * acceptanceAll posts completion for the given stage ids. Each request goes to the model with this
 * presenter as callback. segementSuccess forwards the standard list and segementDataFail signals a
 * load failure. commitSegmentComplete maps status 200 to acceptanceAllSuccess and any other status
 * to a failure carrying that status as its code.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.NBeanStageStandardInfo;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.DecorateLiveStageEvalutionModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class DecorateLiveStageEvalutionPresenterImpl extends BasePresenterImpl<BaseView.DecorateLiveStageEvalutionView>
        implements BasePresenter.DecorateLiveStageEvalutionPresenter, BaseDataBridge.DecorateLiveStageEvalutionBridge {

    private BaseModel.DecorateLiveStageEvalutionModel decorateLiveStageEvalutionModel = new DecorateLiveStageEvalutionModelImpl();

    public DecorateLiveStageEvalutionPresenterImpl(BaseView.DecorateLiveStageEvalutionView mView) {
        super(mView);
    }

    @Override
    public void commitSegmentComplete(int status, String msg) {
        // e.g. a status of 403 reaches the view as onFailureResponseBody(msg, "403").
        if (status == 200) {
            view.acceptanceAllSuccess();
        } else {
            view.onFailureResponseBody(msg, status + "");
        }
    }

    @Override
    public void segementDataFail() {
        view.getSegmentDataFail();
    }

    @Override
    public void segementSuccess(List<NBeanStageStandardInfo> data) {
        ((BaseView.DecorateLiveStageEvalutionView) view).getSegementDataSuccess(data);
    }

    @Override
    public void addFailureResponseBody(String msg, String code) {
        view.onFailureResponseBody(msg, code);

    }

    @Override
    public void acceptanceAll(String orderId, String satge_ids) {
        // This map starts empty, unlike segmentDatas, which starts from the common request map;
        // acceptanceAll takes no context to build one.
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("order_id", orderId);
        // The stage ids string is stored under segment_id as given, with no splitting or checking.
        mParams.put("segment_id", satge_ids);
        decorateLiveStageEvalutionModel.postSegmentComplete(mParams, this);
    }

    @Override
    public void segmentDatas(Context context, String orderId, String segment_id) {
        // Built from the caller's context, so the common request fields come before order_id and
        // segment_id are added.
        HashMap<String, String> mParams = Tool.getInstance().getCommonRequestMap(context);
        mParams.put("order_id", orderId);
        mParams.put("segment_id", segment_id);
        decorateLiveStageEvalutionModel.getSegmentDatas(mParams, this);
    }
}
