/*
 * Asks a RenderingsFragmentModelImpl for order details and relays the result, or a failure, back
 * to the fragment view. The presenter is the model's data bridge, so replies arrive through
 * orderDatailSuccess or addFailureResponseBody.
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
import com.meldarex.meijia.module.renderings.m.RenderingsFragmentModelImpl;
import com.meldarex.meijia.utils.Tool;

/**
 * 效果图
 */
public class RenderingsFragmentPresenterImpl extends
        BasePresenterImpl<BaseView.RenderingsFragmentView> implements BasePresenter.RenderingsFragmentPresenter,BaseDataBridge.RenderingsFragmentBridge {

    private BaseModel.RenderingsFragmentModel renderingsFragmentModel;
    /**
     * Context kept from construction; it builds the common request map on every order-detail
     * request.
     */
    private Context mContext;

    public RenderingsFragmentPresenterImpl(Context mContext,BaseView.RenderingsFragmentView view) {
        super(view);
        renderingsFragmentModel = new RenderingsFragmentModelImpl();
        this.mContext = mContext;
    }

    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> orderDetails) {
        view.orderDataSuccess(orderDetails);
    }

    @Override
    public void addFailureResponseBody(String url, String errorType) {
        view.onFailureResponseBody(url, errorType);
    }

    @Override
    public void orderDetailInfo() {
            // Unlike OldCaseDetailPresenterImpl, the caller passes no context here; the stored one
            // is used.
            renderingsFragmentModel.orderDetailByGet(Tool.getInstance().getCommonRequestMap(mContext), this);
    }
}
