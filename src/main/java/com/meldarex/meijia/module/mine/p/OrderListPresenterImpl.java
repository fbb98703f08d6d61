/*
 * Loads the user's contract list and gives the view either the list wrapped in BaseBean or the
 * error message and code. getContractList sends only the common request map through the model,
 * passing this presenter as the bridge. The two callbacks forward results without change.
 */
package com.meldarex.meijia.module.mine.p;

import android.content.Context;

import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.BeanContract;
import com.meldarex.meijia.module.base.BaseDataBridge;
import com.meldarex.meijia.module.base.BaseModel;
import com.meldarex.meijia.module.base.BasePresenter;
import com.meldarex.meijia.module.base.BasePresenterImpl;
import com.meldarex.meijia.module.base.BaseView;
import com.meldarex.meijia.module.mine.m.OrderListModelImpl;
import com.meldarex.meijia.utils.Tool;

import java.util.HashMap;
import java.util.List;

public class OrderListPresenterImpl extends BasePresenterImpl<BaseView.OrderListView>
        implements BasePresenter.OrderListPresenter, BaseDataBridge.OrderListBridge {

    private BaseModel.OrderListModel orderListModel;
    private Context mContext;

    public OrderListPresenterImpl(BaseView.OrderListView view, Context mContext) {
        super(view);
        this.mContext = mContext;
        // Made once per presenter in the constructor and reused for every list request.
        orderListModel = new OrderListModelImpl();
    }

    @Override
    public void getContractList() {
        HashMap<String, String> map = Tool.getInstance().getCommonRequestMap(mContext);
        // No filter or paging keys are added, so the request carries only the common fields.
        orderListModel.contractsListByGet(map, this);
    }

    @Override
    public void contractsListResult(BaseBean<List<BeanContract>> responseBody) {
        view.contractsListSuccess(responseBody);
    }

    @Override
    public void addFailureResponseBody(String errMsg, String errCode) {
        view.onFailureResponseBody(errMsg, errCode);
    }
}
