/*
 * Loads order details for the brand screen. orderDetailInfo builds the common request map from the
 * stored context and hands it to the model, with this presenter as the TenBrandBridge callback.
 * The model answers through orderDatailSuccess with the wrapped NBeanOrderDetails, or through
 * addFailureResponseBody. Each is forwarded unchanged to the view, and no parameters beyond the
 * common map are sent.
 */
package com.meldarex.meijia.module.home.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.home.m.TenBrandModelImpl;
import com.meldarex.meijia.utils.Tool;

public class TenBrandPresenterImpl extends BasePresenterImpl<BaseView.TenBrandView>
        implements BasePresenter.TenBrandPresenter, BaseDataBridge.TenBrandBridge{

    private BaseModel.TenBrandModel tenBrandModel;
    /**
     * Needed only to build the request map for orderDetailInfo.
     */
    private Context mContext;

    public TenBrandPresenterImpl(Context mContext,BaseView.TenBrandView view) {
        super(view);
        this.mContext = mContext;
        tenBrandModel = new TenBrandModelImpl();
    }

    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> details) {
        view.orderDataSuccess(details);
    }

    @Override
    public void addFailureResponseBody(String errCode, String errMsg) {
        view.onFailureResponseBody(errCode, errMsg);
    }

    @Override
    public void orderDetailInfo() {
        tenBrandModel.orderDetailByGet(Tool.getInstance().getCommonRequestMap(mContext),this);
    }
}
