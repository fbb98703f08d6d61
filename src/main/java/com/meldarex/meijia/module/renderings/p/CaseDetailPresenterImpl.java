/*
 * Connects a CaseDetailView to a CaseDetailModelImpl for loading order details. orderDetailInfo
 * builds the common request map from the stored Context and passes this presenter as the bridge.
 * The model's results return through orderDatailSuccess and addFailureResponseBody, which forward
 * them to the view unchanged.
 */
package com.meldarex.meijia.module.renderings.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.renderings.m.CaseDetailModelImpl;
import com.meldarex.meijia.utils.Tool;

public class CaseDetailPresenterImpl
        extends BasePresenterImpl<BaseView.CaseDetailView>
        implements BasePresenter.CaseDetailPresenter,
        BaseDataBridge.CaseDetailBridge {
    private BaseModel.CaseDetailModel caseDetailModel;
    /**
     * The Context is used only to build a fresh common request map on each orderDetailInfo call.
     */
    private Context mContext;

    public CaseDetailPresenterImpl(Context context, BaseView.CaseDetailView view) {
        super(view);
        this.caseDetailModel = new CaseDetailModelImpl();
        this.mContext = context;
    }

    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> data) {
        view.orderDataSuccess(data);
    }

    @Override
    public void addFailureResponseBody(String message, String errorType) {
        view.onFailureResponseBody(message, errorType);
    }

    @Override
    public void orderDetailInfo() {
        caseDetailModel.orderDetailByGet(Tool.getInstance().getCommonRequestMap(mContext), this);
    }
}
