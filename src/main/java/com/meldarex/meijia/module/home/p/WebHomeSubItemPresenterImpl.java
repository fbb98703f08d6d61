/*
 * Loads order details for a home sub-item web screen. orderDetailInfo builds the common request
 * map from the stored context and gives it to the model, along with this presenter as the
 * WebHomeSubItemBridge callback. Replies return through orderDatailSuccess or
 * addFailureResponseBody and are passed to the view as is. The view is set via super(view) before
 * the model exists, so callbacks always have a view to reach.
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
import com.meldarex.meijia.module.home.m.WebHomeSubItemModelImpl;
import com.meldarex.meijia.utils.Tool;

public class WebHomeSubItemPresenterImpl extends BasePresenterImpl<BaseView.WebHomeSubItemView>
        implements BasePresenter.WebHomeSubItemPresenter,BaseDataBridge.WebHomeSubItemBridge{

    private BaseModel.WebHomeSubItemModel webHomeSubItemModel;
    private Context mContext;

    public WebHomeSubItemPresenterImpl(Context mContext,BaseView.WebHomeSubItemView view) {
        super(view);
        this.mContext = mContext;
        this.webHomeSubItemModel = new WebHomeSubItemModelImpl();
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
        webHomeSubItemModel.orderDetailByGet(Tool.getInstance().getCommonRequestMap(mContext),this);
    }
}
