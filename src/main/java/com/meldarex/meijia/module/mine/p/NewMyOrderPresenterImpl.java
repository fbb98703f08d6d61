/*
 * Loads the user's order details and the amount of bills not yet issued, and reports each result
 * to the view. Both requests go to the same model with this presenter as the callback bridge.
 * Details come back through orderDatailSuccess or orderDetailFailure, and the amount through
 * noOrderPriceSuccess. Server error text and code arrive through addFailureResponseBody.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.NBeanOrderDetails;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.NewMyOrderModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;

public class NewMyOrderPresenterImpl extends BasePresenterImpl<BaseView.NewMyOrderView>
        implements BasePresenter.NewMyOrderPresenter, BaseDataBridge.NewMyOrderBridge {

    private BaseModel.NewMyOrderModel newMyOrderModel = new NewMyOrderModelImpl();

    private Context mContext;

    public NewMyOrderPresenterImpl(BaseView.NewMyOrderView view, Context context) {
        super(view);
        mContext = context;
    }

    //获取用户订单详情
    @Override
    public void orderDetailInfo() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // The common request map is the only input for the detail query.
        newMyOrderModel.orderDetailByGet(map, this);
    }

    //获取未出账单的账单金额
    @Override
    public void getNoOrderPrice() {
        // Unlike the detail request, no parameter map is built here, and the model is given only
        // the bridge.
        newMyOrderModel.noOrderPriceByGet(this);
    }

    @Override
    public void orderDatailSuccess(BaseBean<NBeanOrderDetails> baseBean) {
        view.orderDataSuccess(baseBean);
    }

    @Override
    public void orderDetailFailure() {
        // This failure path carries no message or code, unlike addFailureResponseBody.
        view.orderFailure();
    }

    @Override
    public void noOrderPriceSuccess(BaseBean<String> baseBean) {
        // The amount arrives as a string inside BaseBean and is passed on unformatted.
        view.noOrderPrice(baseBean);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        view.onFailureResponseBody(errMsg, errCode);
    }
}
