/*
 * Passes case-detail and order-detail requests from the view to an OldCaseDetailModelImpl, handing
 * itself over as the callback bridge. The model then answers through getDesignCase,
 * orderDatailSuccess or addFailureResponseBody, and each of these relays the result or failure
 * straight back to the view.
 */
package com.meldarex.meijia.module.renderings.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanCaseDesign;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.OldCaseDetailModelImpl;
import com.loopj.android.http.RequestParams;
import com.meldarex.meijia.utils.Tool;

public class OldCaseDetailPresenterImpl extends BasePresenterImpl<BaseView.OldCaseDetailView> implements BaseDataBridge.OldCaseDetailBridge, BasePresenter.OldCaseDetailPresenter {

    /**
     * Created once in the constructor and shared by both requests; passing this presenter as the
     * bridge is what routes the replies back here.
     */
    private BaseModel.OldCaseDetailModel oldCaseDetailModel;

    public OldCaseDetailPresenterImpl(BaseView.OldCaseDetailView view) {
        super(view);
        oldCaseDetailModel = new OldCaseDetailModelImpl();
    }

    @Override
    public void getDesignCase(NBeanCaseDesign beanCaseDesign) {
        // The case bean goes to the view without any checks, so a null bean reaches the view as
        // null.
        view.onSuccessDesignCase(beanCaseDesign);
    }

    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> data) {
        ((BaseView.OldCaseDetailView)view).orderDataSuccess(data);
    }

    @Override
    public void addFailureResponseBody(String url, String errorType) {
        // Shared failure path for both requests; the url is passed along so the view can tell
        // which call failed.
        view.onFailureResponseBody(url, errorType);
    }

    @Override
    public void requestCaseDetail(RequestParams requestParams) {
        oldCaseDetailModel.getDesignCase(requestParams, this);
    }

    @Override
    public void orderDetailInfo(Context mContext) {
        // The parameters are not supplied by the caller; Tool builds the common request map from
        // the given context.
        oldCaseDetailModel.orderDetailByGet(Tool.getInstance().getCommonRequestMap(mContext), this);
    }
}
